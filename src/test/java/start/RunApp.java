/*
 * Walks the app screen by screen in Robolectric against a StandInServer and prints what each
 * screen shows. run() begins with SplashActivity and then repeats up to eight times. Each round
 * settles the main looper, prints the front screen, lets act() work it and settles again. Then it
 * builds the activity that screen started as the new front. The walk ends when a screen starts
 * nothing; after that every request the server recorded is printed. The server is always stopped
 * in the finally block.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.remote.api.ApiClient;

import com.quatevik.PrivatePolicyActivity;
import com.quatevik.R;
import com.quatevik.SplashActivity;
import com.quatevik.ui.login.LoginActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The start command (README): the app starts as Android starts it (its Application, then the
 * launcher) against the server stand-in on the data folder -Dstart.data, and walks on as a new
 * user would: it agrees to the policy, logs in with -Dstart.user and -Dstart.password (password
 * login) and prints each screen that comes to the front: its texts and list rows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Without -Dstart.data the folder stubs/start-data is used, resolved against the working
        // directory.
        StandInServer server = StandInServer.start(0, new File(System.getProperty("start.data", "stubs/start-data")));
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
        ApiClient.reset();
        try {
            // setup() takes the activity through create, start and resume to a visible state, as a
            // launch would.
            Activity front = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The walk is capped at eight screens, so screens that keep starting one another
            // cannot loop forever.
            for (int step = 0; step < 8; step++) {
                settle();
                print(front);
                act(front);
                settle();
                // Robolectric records started intents instead of launching them, so the walk takes
                // the next one from the front screen and builds it by hand.
                Intent next = shadowOf(front).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                front = Robolectric.buildActivity(type, next).setup().get();
            }
            System.out.println("== requests to the server: " + server.requests().size());
            for (StandInServer.Recorded request : server.requests()) {
                System.out.println("   " + request);
            }
        } finally {
            server.stop();
        }
    }

    /** What a new user does on the start screens. */
    private static void act(Activity screen) {
        // Any other screen, or the login screen when -Dstart.user is unset, is left as it is, so
        // the walk ends there unless that screen starts another by itself.
        if (screen instanceof PrivatePolicyActivity) {
            screen.findViewById(R.id.tvAgree).performClick();
        } else if (screen instanceof LoginActivity && System.getProperty("start.user") != null) {
            // Switches to password login first. The phone and code fields then get the user and
            // the password (empty when -Dstart.password is unset), and the agreement box is ticked
            // before the login click.
            screen.findViewById(R.id.tvChangeLogin).performClick();
            ((EditText) screen.findViewById(R.id.etPhone)).setText(System.getProperty("start.user"));
            ((EditText) screen.findViewById(R.id.etCode)).setText(System.getProperty("start.password", ""));
            ((CheckBox) screen.findViewById(R.id.cbArgreemnet)).setChecked(true);
            screen.findViewById(R.id.tvLogin).performClick();
        }
    }

    /** Runs the main looper while the requests on Rx's io threads come back. */
    private static void settle() throws InterruptedException {
        // Thirty rounds, each advancing the main looper's clock by 100 ms, running what falls due
        // and then sleeping 20 ms of real time. That is about 3 s of looper time and 0.6 s of real
        // time per settle, enough for posted delays such as a splash timer to fire.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void print(Activity screen) {
        // Prints the screen's simple class name as a header, then one indented line per text found
        // in its window.
        System.out.println("== " + screen.getClass().getSimpleName());
        List<String> lines = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), lines);
        for (String line : lines) {
            System.out.println("   " + line);
        }
    }

    private static void collect(View view, List<String> lines) {
        // isShown() is false when this view or any ancestor is not visible, so hidden parts are
        // skipped together with all their children.
        if (!view.isShown()) {
            return;
        }
        // Tested before ViewGroup, which RecyclerView also is, so that each row's texts are kept
        // together. Only the rows currently laid out as children appear; a row with texts "Alice"
        // and "3" prints as "[row] Alice | 3".
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> row = new ArrayList<>();
                collect(list.getChildAt(i), row);
                lines.add("[row] " + String.join(" | ", row));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
    }
}
