package cn.galsara.topesa;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**************************************************************************************************
 * <p>
 * Certificates provider registry for the default API
 *
 **************************************************************************************************/
class CertProviderRegistry {
    private static final CertProviderRegistry ourInstance = new CertProviderRegistry();
    private List<KeyStoreConfig> keyStores = new ArrayList<KeyStoreConfig>();
    private Map<String, CertProvider> providers = new HashMap<String, CertProvider>();

    private CertProviderRegistry() {
    }

    private CertProvider findProviderByKey(PublicKey publicKey) throws CertApiException {
        for (String k : providers.keySet()) {
            CertProvider p = providers.get(k);
            PrivateKey key = null;
            try {
                key = p.getPrivateKeyByPublicKey(publicKey);
            } catch (CertApiException e) {
                // not held by this provider; the next one is asked
            }

            if (key != null) {
                return p;
            }
        }
        throw new CertApiException(TCAErrCode.ERR_NOTFIND_PROVIDER);
    }

    public static synchronized CertProviderRegistry getInstance() {
        return ourInstance;
    }


    /**
     * Gets provider by name, if provider wasn't found method throws {@link CertApiException}
     */
    private CertProvider getProvider(String providerName) throws CertApiException {
        CertProvider provider = providers.get(providerName);
        if (provider == null) {
            throw new CertApiException(TCAErrCode.ERR_NOTFIND_PROVIDER);
        }
        return provider;
    }

    /**
     * Gets key index from <code>KeyHandle</code> object.
     */
    public int getKeyIndex(String providerName, Certificate certificate) throws CertApiException {
        CertProvider provider = getProvider(providerName);
        return provider.getKeyIndex(certificate);
    }

    /**
     * 1.get provider by providerName
     * 2.call its sign method
     *
     * @param providerName app commit param
     * @param certName     app commit param
     * @param keyIndex     app commit param
     * @param hashAlg      app commit param
     * @param base64Data   app commit param
     * @return base 64 signed data
     */
    public String signData(String providerName, String certName, String devId, int keyIndex, String hashAlg, String base64Data) throws CertApiException {
        CertProvider provider = getProvider(providerName);
        return provider.signData(certName, devId, keyIndex, hashAlg, base64Data);
    }

    /**
     * @param certPem certificate
     * @return the private key matching the certificate, searched in all providers
     */
    public PrivateKey getPrivateKey(Certificate certPem) throws CertApiException {
        for (String name : getProviderNames()) {
            PrivateKey key = null;
            try {
                key = getPrivateKeyFromProvider(name, certPem);
            } catch (CertApiException e) {
                // not held by this provider; the next one is asked
            }
            if (key != null) {
                return key;
            }
        }

        throw new CertApiException(TCAErrCode.ERR_NOFOUND_PRIKEY);
    }



    public PrivateKey replaceCertificate(Certificate certToBeChanged, Certificate certPem, String certificateTemplate,
                                         byte[] keyS, byte[] keyC, String pin, byte[] keyValue) throws CertApiException {

        CertProvider provider = findProviderByKey(certToBeChanged.getPublicKey());
        provider.replaceCertificate(certToBeChanged, certPem, certificateTemplate, keyS, keyC, pin, keyValue);
        return getPrivateKey(certPem);
    }

    /**
     * @param providerName certificate provider name
     * @param index        key index in that certificate provider
     * @return the certificate which is defined by providerName and index
     */
    public Certificate getCertificate(String providerName, int index) throws CertApiException {
        CertProvider provider = getProvider(providerName);
        return provider.getCertificate(index);
    }

    /**
     * @param keyStores keyStores used by CertProviderRegistry
     */
    void setKeyStores(List<KeyStoreConfig> keyStores) throws CertApiException {
        if (keyStores == null) {
            return;
        }

        if (keyStores.isEmpty()) {
            this.keyStores.clear();
            this.providers.clear();
            return;
        }

        Map<String, CertProvider> pro = new HashMap<String, CertProvider>();

        for (KeyStoreConfig ksc : keyStores) {
            pro.put(ksc.getName(), new NativeCertProvider(ksc));
        }
        this.providers = pro;
        this.keyStores = keyStores;
    }

    public boolean updateCertificate(Certificate cert, boolean replacePassword) throws CertApiException {
        CertProvider provider = findProviderByKey(cert.getPublicKey());
        return provider.updateCertificate(cert, replacePassword);
    }

    /**
     * @param providerName certificate provider name
     * @return certificates from providerName provider
     */
    public Certificate[] getCertificates(String providerName) throws CertApiException {
        CertProvider provider = getProvider(providerName);
        return provider.getCertificates();
    }

    /**
     * @param providerName certificate provider name
     * @return how many certificates are loaded in providerName provider
     */
    public int getCertificateCount(String providerName) throws CertApiException {
        return getProvider(providerName).getCertificateCount();
    }

    /**
     * @param providerName certificate provider name
     * @param certificate certificate
     * @return certificate digest
     */
    public String getCertificateDigest(String providerName, Certificate certificate) throws CertApiException {
        CertProvider provider = getProvider(providerName);
        return provider.getCertificateDigest(certificate);
    }

    /**
     * @return all valid provider names
     */
    public String[] getProviderNames() {
        Set<String> names = providers.keySet();
        return names.toArray(new String[names.size()]);
    }

    /**
     * @param providerName certificate provider name
     * @param cert         certificate content
     * @return private Key of cert located in providerName provider
     */
    public PrivateKey getPrivateKeyFromProvider(String providerName, Certificate cert) throws CertApiException {
        CertProvider provider = getProvider(providerName);
        PrivateKey key = provider.getPrivateKeyByCert(cert);
        if (key == null) {
            throw new CertApiException(TCAErrCode.ERR_NOFOUND_PRIKEY);
        }
        return key;
    }
}
