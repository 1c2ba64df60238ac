package cn.galsara.topesa;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**************************************************************************************************
 * <p>
 * <code>CertConfig</code> is responsible for initial loading of JSON format configuration data,
 * which mainly includes providers configuration.
 *
 **************************************************************************************************/
class CertConfig {
    private static final CertConfig ourInstance = new CertConfig();
    private List<KeyStoreConfig> certificates = new ArrayList<KeyStoreConfig>();
    private Map<String, String> properties = new HashMap<String, String>();
    private String license = null;

    private CertConfig() {
    }

    public static synchronized CertConfig getInstance() {
        return ourInstance;
    }

    private Map<String, String> parseProperties(JSONObject json) throws JSONException {
        Iterator<?> it = json.keys();
        HashMap<String, String> props = new HashMap<String, String>();

        while (it.hasNext()) {
            String name = (String) it.next();
            if (name.equalsIgnoreCase("license") || name.equalsIgnoreCase("trustCA") || name.equalsIgnoreCase("keystore")) {
                continue;
            }
            props.put(name, json.getString(name));
        }
        return props;
    }

    private List<KeyStoreConfig> parseKeyStores(JSONObject json, Context context) throws JSONException, CertApiException {
        List<KeyStoreConfig> result = new ArrayList<KeyStoreConfig>();

        JSONArray jsonKeyStores = null;
        if (json.has("keyStore")) {
            // may not exist
            Object obj = json.get("keyStore");
            if (obj instanceof JSONArray) {
                // must be JSONArray
                jsonKeyStores = (JSONArray) obj;
            }
        }
        if (jsonKeyStores == null || jsonKeyStores.length() == 0) {
            //the default private key storage is always available
            String defaultPath = context.getDir("default", Context.MODE_PRIVATE).toString();
            result.add(new KeyStoreConfig("default", defaultPath));
        } else {
            List<String> names = new ArrayList<String>(jsonKeyStores.length());
            //default key store is always available
            if (names.contains("default")) {
                throw new CertApiException(TCAErrCode.ERR_KEYSTORE_NAME);
            }

            for (int i = 0; i < jsonKeyStores.length(); ++i) {
                JSONObject jsonKS = jsonKeyStores.getJSONObject(i);
                String name = jsonKS.getString("name");

                if (names.contains(name)) {
                    throw new CertApiException(TCAErrCode.ERR_DUPLICATE_KSNAME);
                }
                names.add(name);
                result.add(new KeyStoreConfig(name, jsonKS.getString("dbPath")));
            }
        }

        return result;
    }

    /**
     * @param key property name
     * @return property value
     */
    public String getProperty(String key) {
        return properties.get(key);
    }

    /**
     * Load configuration data from JSON string
     *
     * @param json    JSON string
     * @param context Application context
     * @return true if data were loaded successfully
     * @throws CertApiException if JSON parsing error occurred
     */
    public boolean loadFromString(String json, Context context) throws CertApiException {
        try {
            return loadFromJson(new JSONObject(json), context);
        } catch (JSONException jex) {
            throw new CertApiException(TCAErrCode.ERR_JSON_PARSING, jex);
        }
    }

    /**
     * Load configuration data from JSON object
     *
     * @param json    JSON object
     * @param context Application context
     * @return true if data were loaded successfully
     * @throws CertApiException if JSON parsing error occurred
     */
    public boolean loadFromJson(JSONObject json, Context context) throws CertApiException {
        try {
            license = json.getString("license");
            properties = parseProperties(json);
            certificates = parseKeyStores(json, context);
            return true;
        } catch (JSONException jex) {
            throw new CertApiException(TCAErrCode.ERR_JSON_PARSING, jex);
        }
    }

    public String getLicense() {
        return license;
    }

    public boolean isPropertyTrue(String key) {
        return "true".equalsIgnoreCase(getProperty(key));
    }

    public List<KeyStoreConfig> getKeyStores() {
        return certificates;
    }
}
