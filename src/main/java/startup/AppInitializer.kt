/*
 * Initialises LitePal with the application, then starts the web core only when the application is
 * a ReasonApplication; any other Application type skips that step silently.
 */
package startup

import android.app.Application
import com.library.ReasonApplication
import org.litepal.LitePal

/**
 * App-wide start-up of the training module when it runs under its own host (SafeTrainApplication):
 * the local database and the X5 web core that its document pages use.
 */
object AppInitializer {
    @JvmStatic
    fun init(application: Application) {
        LitePal.initialize(application)
        (application as? ReasonApplication)?.initTBS()
    }
}
