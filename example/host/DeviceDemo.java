package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.provider.Settings;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Device modules, push and WeChat for the start example. The app's APK is -Dapk, else one built
 * with the Walle channel -Dchannel (none: no signing block). Steps:
 * "push TYPE ID TITLE CONTENT [EXTMAP-JSON]" (TYPE message, notification, inApp, opened, noAction,
 * removed), "wechat auth ERRCODE CODE STATE", "wechat mini EXTMSG", "navbar 1|0" (the default brand's
 * Settings.Global key for a minimised navigation bar).
 */
public class DeviceDemo {
    public static void install(Host h) throws Exception {
        String apk = System.getProperty("apk");
        h.app.getApplicationInfo().sourceDir = apk != null ? apk : apk(System.getProperty("channel")).getPath();
        // WeChat installed with its own certificate, which the SDK checks before it sends a request.
        h.install(ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME, 1);
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        shadowOf(h.app.getPackageManager()).getInternalMutablePackageInfo(ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME)
                .signatures = new Signature[]{new Signature((String) cert.get(null))};
        h.verb("navbar", w -> Settings.Global.putInt(h.app.getContentResolver(), "navigationbar_is_min",
                Integer.parseInt(w[1])));
        h.verb("push", w -> push(h, Arrays.copyOfRange(w, 1, w.length)));
        h.verb("wechat", w -> {
            if (w[1].equals("auth")) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = Integer.parseInt(w[2]);
                resp.code = w[3];
                resp.state = w[4];
                answer(h, resp);
            } else {
                WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
                resp.extMsg = w[2];
                answer(h, resp);
            }
        });
    }

    /** An APK (one zip entry) whose signing block, when channel is not null, holds Walle's channel JSON. */
    public static File apk(String channel) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(0);
        }
        byte[] z = zip.toByteArray();
        int cd = ByteBuffer.wrap(z).order(ByteOrder.LITTLE_ENDIAN).getInt(z.length - 6);
        byte[] block = new byte[0];
        if (channel != null) {
            byte[] v = ("{\"channel\":\"" + channel + "\"}").getBytes(StandardCharsets.UTF_8);
            block = ByteBuffer.allocate(v.length + 44).order(ByteOrder.LITTLE_ENDIAN).putLong(v.length + 36)
                    .putLong(v.length + 4).putInt(0x71777777).put(v).putLong(v.length + 36)
                    .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII)).array();
        }
        // The block goes right before the central directory, whose offset in the end record moves on.
        ByteBuffer apk = ByteBuffer.allocate(z.length + block.length).order(ByteOrder.LITTLE_ENDIAN)
                .put(z, 0, cd).put(block).put(z, cd, z.length - cd);
        apk.putInt(apk.capacity() - 6, cd + block.length);
        File file = File.createTempFile("app", ".apk");
        Files.write(file.toPath(), apk.array());
        return file;
    }

    /** The push SDK's broadcast: w is TYPE ID TITLE CONTENT [EXTMAP-JSON]. */
    public static void push(Host h, String... w) {
        String action = w[0].equals("removed") ? MessageReceiver.ACTION_REMOVED
                : w[0].equals("opened") || w[0].equals("noAction") ? MessageReceiver.ACTION_OPENED
                : MessageReceiver.ACTION_RECEIVE;
        h.app.sendBroadcast(new Intent(action).setPackage(h.app.getPackageName()).putExtra("type", w[0])
                .putExtra("messageId", w[1]).putExtra("title", w[2]).putExtra("content", w[3])
                .putExtra("extMap", w.length > 4 ? w[4] : null));
        h.idle();
    }

    /** WeChat's answer, sent as WeChat's SDK channel sends it: to the app's .wxapi.WXEntryActivity. */
    public static void answer(Host h, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = h.app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        args.launchMode = 0;
        Intent[] sent = new Intent[1];
        MMessageActV2.send(new ContextWrapper(h.app) {
            @Override
            public String getPackageName() {
                return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        }, args);
        h.launch(sent[0]);
    }
}
