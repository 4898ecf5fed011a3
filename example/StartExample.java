import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import host.DeviceDemo;
import host.Host;
import host.PersonalSettingDemo;
import host.YxpDemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as React Native would, with the stand-ins holding demo data, and calls what
 * -Dcall names ("Module.method arg ..."), then runs -Dsteps ("type id text; click id; ...").
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Host h = Host.start();
        YxpDemo.install(h);
        PersonalSettingDemo.install(h);
        DeviceDemo.install(h);
        for (NativeModule module : h.modules.values()) {
            System.out.println("module " + module.getName() + " " + ((ReactContextBaseJavaModule) module).getConstants());
        }
        String call = System.getProperty("call", "").trim();
        if (call.isEmpty()) return;
        String[] words = call.split("\\s+");
        Host.Call result = h.call(words[0], java.util.Arrays.copyOfRange(words, 1, words.length));
        h.steps(System.getProperty("steps", ""));
        System.out.println("call " + call + ": " + result);
        for (Object[] event : h.events()) {
            System.out.println("event " + event[0] + " " + Host.show(event[1]));
        }
    }
}
