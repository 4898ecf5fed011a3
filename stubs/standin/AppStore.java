// Stand-in for the app store's detail page: shows the package it was asked to open.
package standin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AppStore extends Activity {

    public static final String PACKAGE = "cn.dream.android.appstore";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView detail = new TextView(this);
        detail.setText(getIntent().getStringExtra("pkg"));
        setContentView(detail);
    }
}
