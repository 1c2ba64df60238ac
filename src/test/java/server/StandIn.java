package server;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.remote.api.ApiClient;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import static org.robolectric.Shadows.shadowOf;

/** Test rule: the stand-in server on a free port, with the app's base URL pointed at it. */
public class StandIn extends ExternalResource {
    private final TemporaryFolder data = new TemporaryFolder();
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        enableClicks();
        // TemporaryFolder.getRoot() throws until create() has run, so the folder is made before
        // the server is given its root.
        data.create();
        server = StandInServer.start(0, data.getRoot());
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
        ApiClient.reset();
    }

    @Override
    protected void after() {
        settle(); // answers still on their way land in this test, not in the next one
        server.stop();
        settle(); // and so do the failures of requests cut off by the stop
        // Subscribers are dropped only after the last settle(), so late answers and failures still
        // reach the screens that asked for them.
        dropScreens();
        // Clears the URL this rule set and calls reset() again, mirroring before() in reverse
        // order.
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        ApiClient.reset();
        data.delete();
    }

    /** Puts the answer for one path; status other than 200 goes in the .status file. */
    public void answer(String path, int status, String json) throws IOException {
        // The path may contain slashes, and mkdirs() creates the subfolders. For example,
        // answer("user/info", 404, "{}") writes user/info.json holding {} and user/info.status
        // holding 404 under the data root.
        File file = new File(data.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // For status 200 no .status file is written, and none is removed.
        if (status != 200) {
            Files.write(new File(data.getRoot(), path + ".status").toPath(), String.valueOf(status).getBytes());
        }
    }

    private static void settle() {
        // Five rounds of a 20 ms sleep followed by running every task due on the main looper,
        // about 100 ms in all. This gives work on other threads time to post back before the
        // looper runs it.
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping, so all five rounds still run.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Screens this test left open stop listening, so a later test's events reach none of them. */
    private static void dropScreens() {
        EventBus bus = EventBus.getDefault();
        try {
            // The registered subscribers are read from EventBus's private typesBySubscriber map,
            // whose keys are the registered objects.
            java.lang.reflect.Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            // The keys are copied into a list first, so unregister() can change the map while the
            // loop walks the copy.
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(bus)).keySet())) {
                // Only activities and fragments are unregistered; any other subscriber stays
                // registered.
                if (subscriber instanceof Activity || subscriber instanceof Fragment) {
                    bus.unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError and fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife lets no click through after a click until the main looper runs the runnable that
     * click posted; Robolectric drops an earlier test's runnable, so each test starts enabled.
     */
    public static void enableClicks() throws ReflectiveOperationException {
        // enabled is static, which is why null is passed as the target to setBoolean.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A screen's private field, for waiting until an answer has reached it. */
    public static Object field(Object owner, String name) {
        try {
            // getDeclaredField finds only fields declared on the owner's own class, not inherited
            // ones; a wrong name fails the test with an AssertionError.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (the request runs on Rx's io thread). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds with a 25 ms sleep after each failed check, about 5 seconds before
        // "timed out". The looper is idled before every check, so an answer already posted counts
        // at once.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
