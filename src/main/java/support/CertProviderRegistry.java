/*
 * Names the five asset files the liveness engine needs and checks that all of them can be opened
 * from the app's assets.
 */
package support;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * The licence and model files the liveness engine needs from the app's assets.
 */
public class CertProviderRegistry {
    /**
     * Order matters: engine.CertConfig.init passes these paths to the SDK by index, 0 to 4.
     */
    public static final String[] FILES = {"SenseID_Liveness_Interactive.lic", "M_Detect_Hunter_SmallFace.model",
            "M_Align_occlusion.model", "M_Face_Quality_Assessment.model", "M_Liveness_Cnn_half.model"};

    public static boolean hasModels(Context context) {
        for (String file : FILES) {
            try (InputStream in = context.getAssets().open(file)) {
                // Opening is the real check; the available() result is ignored. The first file
                // that cannot be opened returns false, and try-with-resources closes each stream.
                in.available();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }
}
