// Stand-in for the device: hosts the app in Robolectric, starts the stand-in server with its data file
// (-Ddata=..., default stubs/server/data.json), launches SplashActivity as the launcher does and prints
// what the screens show. Run it with the command in the README.
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldelor.supreme.HomeActivity;
import com.daldelor.supreme.SplashActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import session.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(new File(System.getProperty("data", "stubs/server/data.json")), 0).start();
        ServerConfig.baseUrl = ServerConfig.serverUrl = ServerConfig.tmdbBaseUrl = ServerConfig.tmdbImageUrl = common.Config.baseUrl = server.url();
        ServerConfig.updateUrl = server.url() + "/update";
        ServerConfig.username = server.data.getJSONObject("user").getString("username");
        ServerConfig.password = server.data.getJSONObject("user").getString("password");
        System.out.println("stand-in server at " + server.url());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
        System.out.println("splash shows: " + ((TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getText());
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        System.out.println("app version " + common.Config.versionName + ", update available: " + splash.updateAvailable
                + (splash.updateAvailable ? " (" + splash.updateUrl + ")" : ""));
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            System.out.println("asks for the storage permission (request " + shadowOf(splash).getLastRequestedPermission().requestCode + ") before downloading");
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        System.out.println("opens " + next.getComponent().getShortClassName() + " for profile \"" + next.getStringExtra("profileId") + "\"");
        server.stop();
    }
}
