/*
 * Enumerates the hash, cipher and signature algorithms the package names, and maps text names to
 * constants and a few constants to dotted object identifiers.
 */
package cn.galsara.topesa;

enum AlgorithmType {
    UNKNOWN,

    RSA,

    SM1,
    SM2,
    SM3,
    SM4,
    AES128_ECB,
    DES3_EDE_CBC,

    MD5,
    SHA1,
    SHA256,
    SHA384,
    SHA512,

    MD5withRSA,
    SHA1withRSA,
    SHA256withRSA,
    SHA384withRSA,
    SHA512withRSA,
    SM3withSM2;

    /**
     * Only five constants have an identifier; every other one, UNKNOWN included, gets an empty
     * string, so callers building an identifier from the result must handle that case.
     */
    public static String getOid(AlgorithmType a) {
        switch (a) {
        case SM3:
            return "1.2.156.10197.1.401";
        case SM3withSM2:
            return "1.2.156.10197.1.501";
        case SHA1:
            return "1.3.14.3.2.26";
        case SHA1withRSA:
            return "1.2.840.113549.1.1.5";
        case SHA256:
            return "2.16.840.1.101.3.4.2.1";
        default:
            return "";
        }
    }

    /**
     * Matching ignores case, and both long RSA-encryption spellings fold into the short constants;
     * null or any unlisted name, such as "SM4", yields UNKNOWN.
     */
    public static AlgorithmType fromName(String name) {
        if ("SM2".equalsIgnoreCase(name)) {
            return SM2;
        } else if ("RSA".equalsIgnoreCase(name)) {
            return RSA;
        } else if ("SM3withSM2".equalsIgnoreCase(name)) {
            return SM3withSM2;
        } else if ("SHA1withRSA".equalsIgnoreCase(name)) {
            return SHA1withRSA;
        } else if ("SHA1".equalsIgnoreCase(name)) {
            return SHA1;
        } else if ("SHA256".equalsIgnoreCase(name)) {
            return SHA256;
        } else if ("SM3".equalsIgnoreCase(name)) {
            return SM3;
        } else if ("SHA1WithRSAEncryption".equalsIgnoreCase(name)) {
            return SHA1withRSA;
        } else if ("SHA256WithRSAEncryption".equalsIgnoreCase(name)) {
            return SHA256withRSA;
        }
        return UNKNOWN;
    }
}
