// The host's part under Robolectric, for the start and for the tests: it starts the stand-in
// server (the proxy settings point at it) and the WeChat stand-in, launches the manifest's launcher
// activity, and hands on what the app starts as Android would: activities of this app are created,
// requests to com.tencent.mm go to the WeChat stand-in, services are started and stopped, the
// activity in front is paused and stopped when another opens, finished activities are destroyed and
// the one below comes to the front again.
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.syrator.wallpaper.http.HttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    public static StandInServer server;
    private static final List<ActivityController<?>> activities = new ArrayList<>();
    private static final Map<String, ServiceController<?>> services = new HashMap<>();

    private Host() {
    }

    /** A fresh start of the app's process: call it first in a run or a test. */
    public static void start() throws Exception {
        if (server == null) {
            server = new StandInServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        activities.clear();
        services.clear();
        // A new process has a new event bus, a new HTTP client and a new Glide.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field http = HttpUtils.class.getDeclaredField("instance");
        http.setAccessible(true);
        http.set(null, null);
        Glide.tearDown();
        WeChatStandIn.install(app());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as the home screen does: the manifest's launcher activity. */
    public static Activity launchApp() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return launch(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Class<T> type) {
        return (T) launch(new Intent(app(), type));
    }

    private static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            for (ActivityController<?> below : activities) {
                if (below.get().isResumed()) {
                    below.pause().stop();
                }
            }
            activities.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The newest live activity of this type, or null. */
    public static <T extends Activity> T current(Class<T> type) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (type.isInstance(activity) && !activity.isDestroyed()) {
                return type.cast(activity);
            }
        }
        return null;
    }

    /** Lets the app run for this long (the main looper's clock), handing on what it starts. */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    /** Lets the app run until the condition holds, for at most 20 s of the looper's clock. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            step();
        }
        return condition.getAsBoolean();
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Application app = app();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (WeChatStandIn.handles(intent)) {
                WeChatStandIn.answer(app, intent, server);
            } else if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                launch(intent);
            }
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<?> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(serviceClass(name), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<?> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        ActivityController<?> front = null;
        for (ActivityController<?> controller : activities) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                if (activity.isResumed()) {
                    controller.pause().stop();
                }
                controller.destroy();
            } else if (!activity.isDestroyed()) {
                front = controller;
            }
        }
        if (front != null && !front.get().isResumed()) {
            front.restart().resume();
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Class<? extends android.app.Service> serviceClass(String name) {
        try {
            return Class.forName(name).asSubclass(android.app.Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The running service of this type, or null. */
    public static <T extends android.app.Service> T service(Class<T> type) {
        ServiceController<?> service = services.get(type.getName());
        return service == null ? null : type.cast(service.get());
    }
}
