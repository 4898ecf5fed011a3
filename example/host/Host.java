package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.oblaza.MainApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Does React Native's part for the app under Robolectric: the bridge context over MainApplication, a
 * current activity, every module of every package, JS-style calls of @ReactMethods, and the routing
 * of the activities and services that the app starts to its own screens or to installed stand-in apps.
 */
public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    public final ReactApplicationContext context;
    public final Activity activity;
    public final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private final Map<String, Consumer<String[]>> verbs = new HashMap<>();
    private final Deque<Launched> stack = new ArrayDeque<>();
    private final Map<ComponentName, Class<?>> components = new HashMap<>();
    private final Map<Class<?>, ComponentName> names = new HashMap<>();
    private final ShadowPackageManager packages;

    /** A settled or pending JS promise. */
    public static class Call implements Promise {
        public boolean settled, rejected;
        public Object value;
        public String code, message;

        @Override
        public void resolve(Object value) {
            // As the bridge does, only values that JS can take are sent.
            if (!bridgeable(value)) {
                throw new RuntimeException("Cannot convert argument of type " + value.getClass());
            }
            if (!settled) {
                settled = true;
                this.value = value;
            }
        }

        @Override
        public void reject(String code, String message) {
            if (!settled) {
                settled = rejected = true;
                this.code = code;
                this.message = message;
            }
        }

        @Override
        public String toString() {
            return !settled ? "pending" : rejected ? "rejected " + code + " " + message : "resolved " + show(value);
        }
    }

    private static class Launched {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;
        final int requestCode;

        Launched(ActivityController<? extends Activity> controller, Activity caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    public static Host start() {
        // Retrofit then takes this for Android and delivers its callbacks on the main looper.
        System.setProperty("java.vm.name", "Dalvik");
        // Robolectric prints each broadcast's intent, whose action names the auth SDK keeps encoded.
        System.setErr(new PrintStream(System.err, true) {
            @Override
            public PrintStream format(String format, Object... args) {
                return format.startsWith("Intent = %s; Matching wrappers") ? this : super.format(format, args);
            }
        });
        return new Host();
    }

    private Host() {
        packages = shadowOf(app.getPackageManager());
        context = new ReactApplicationContext(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.onHostResume(activity);
        for (ReactPackage reactPackage : ((MainApplication) app).getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                modules.put(module.getName(), module);
            }
        }
    }

    /** Calls "Module.method" as the bridge does, with the JS arguments given as text. */
    public Call call(String target, String... args) throws Exception {
        String[] parts = target.split("\\.");
        NativeModule module = modules.get(parts[0]);
        Call call = new Call();
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(parts[1]) || !method.isAnnotationPresent(ReactMethod.class)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0, arg = 0; i < types.length; i++) {
                values[i] = types[i] == Promise.class ? call : convert(types[i], args[arg++]);
            }
            method.invoke(module, values);
            route(activity);
            idle();
            return call;
        }
        throw new IllegalArgumentException("No @ReactMethod " + target);
    }

    private static Object convert(Class<?> type, String text) {
        if (type == int.class) return Integer.parseInt(text);
        if (type == double.class) return Double.parseDouble(text);
        if (type == boolean.class) return Boolean.parseBoolean(text);
        return text;
    }

    /** Runs the main looper and the started activities and services until nothing happens for a while. */
    public void idle() {
        idleUntil(() -> false, 500);
    }

    /** Like idle(), but returns as soon as the condition holds; fails after 10 s without it. */
    public void idleUntil(BooleanSupplier done) {
        idleUntil(done, 10000);
        if (!done.getAsBoolean()) throw new AssertionError("condition not met in time");
    }

    private void idleUntil(BooleanSupplier done, long quietMillis) {
        long deadline = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= route(stack.isEmpty() ? activity : top());
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > quietMillis) {
                return;
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private boolean route(Activity caller) {
        boolean busy = false;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            busy = true;
            launch(caller, started.intent, started.requestCode);
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            busy = true;
            ResolveInfo info = app.getPackageManager().resolveService(service, 0);
            if (info != null) {
                Class<?> cls = implementation(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
                Robolectric.buildService(cls.asSubclass(Service.class), service).create().startCommand(0, 0);
            }
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            busy = true;
            Launched done = stack.pop();
            Activity finished = done.controller.get();
            done.controller.pause().stop().destroy();
            if (done.requestCode >= 0) {
                shadowOf(done.caller).receiveResult(done.intent,
                        shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
        }
        return busy;
    }

    /** Starts an activity from outside the app, as another app (WeChat, say) would. */
    public Activity launch(Intent intent) {
        launch(activity, intent, -1);
        idle();
        return top();
    }

    private void launch(Activity caller, Intent intent, int requestCode) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) return;
        ComponentName name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> cls = implementation(name).asSubclass(Activity.class);
        stack.push(new Launched(Robolectric.buildActivity(cls, new Intent(intent).setComponent(name)).setup(),
                caller, intent, requestCode));
    }

    private Class<?> implementation(ComponentName name) {
        Class<?> cls = components.get(name);
        try {
            return cls != null ? cls : Class.forName(name.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The top-most launched activity, or the host's own when none is open. */
    public Activity top() {
        return stack.isEmpty() ? activity : stack.peek().controller.get();
    }

    /** Installs a stand-in app with these Activity and Service classes as its components. */
    public void install(String packageName, int versionCode, Class<?>... classes) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        packages.installPackage(info);
        for (Class<?> cls : classes) {
            alias(packageName, cls.getName(), cls);
        }
    }

    /** Registers a component of an installed stand-in app under a name of its own, served by cls. */
    public void alias(String packageName, String componentName, Class<?> cls) {
        ComponentName name = new ComponentName(packageName, componentName);
        components.put(name, cls);
        names.put(cls, name);
        if (Activity.class.isAssignableFrom(cls)) {
            packages.addActivityIfNotPresent(name);
        } else {
            packages.addServiceIfNotPresent(name);
        }
    }

    /** Lets an installed stand-in component answer intents with this action. */
    public void filter(Class<?> cls, String action) throws PackageManager.NameNotFoundException {
        ComponentName name = names.get(cls);
        if (Activity.class.isAssignableFrom(cls)) {
            packages.addIntentFilterForActivity(name, new IntentFilter(action));
        } else {
            packages.addIntentFilterForService(name, new IntentFilter(action));
        }
    }

    public <T extends ContentProvider> T provider(Class<T> cls, String authority) {
        return Robolectric.setupContentProvider(cls, authority);
    }

    /** The view with this id name on the top screen or its showing dialog. */
    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : top().findViewById(id);
    }

    public void click(String idName) {
        view(idName).performClick();
        idle();
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        idle();
    }

    /** Adds a step word for the start example's -Dsteps, such as a stand-in app's action. */
    public void verb(String name, Consumer<String[]> action) {
        verbs.put(name, action);
    }

    public List<Object[]> events() {
        return context.emittedEvents;
    }

    /** Runs steps such as "type id text; click id" or the verbs that the demos register. */
    public void steps(String steps) {
        for (String step : steps.split(";")) {
            String[] words = step.trim().split("\\s+");
            if (words[0].equals("click")) {
                click(words[1]);
            } else if (words[0].equals("type")) {
                type(words[1], step.trim().split("\\s+", 3)[2]);
            } else if (!words[0].isEmpty()) {
                verbs.get(words[0]).accept(words);
                idle();
            }
        }
    }

    public static String show(Object value) {
        return bridgeable(value) ? String.valueOf(value) : new com.google.gson.Gson().toJson(value);
    }

    /** Whether the bridge can hand this value to JS. */
    private static boolean bridgeable(Object value) {
        return value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof WritableMap;
    }
}
