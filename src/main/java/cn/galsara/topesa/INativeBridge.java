/*
 * Java-side entry point to the native "tbc" library, which performs key generation, key and
 * certificate storage by integer index, PIN changes and checks, raw signing and decryption, key
 * lookups, and device-ID storage. A single eagerly created instance is handed out through
 * getInstance. The library is loaded during class initialization, so any call on the instance
 * reaches already-loaded native code. Every native method returns a String, and the format of that
 * string is defined by the native side.
 */
package cn.galsara.topesa;

class INativeBridge {
  /**
   * Created during class initialization, before the library-loading static block below, but no
   * method can run until that initialization completes.
   */
  private static INativeBridge instance = new INativeBridge();

  static {
    // Loading happens once per class loader. A missing library fails class initialization, so
    // getInstance can never return an instance without the native code loaded.
    System.loadLibrary("tbc");
  }

  /**
   * The private constructor keeps the eager singleton as the only instance.
   */
  private INativeBridge() {}

  /**
   * The instance is already set at class load, so the synchronization only serializes reads of it.
   */
  public static synchronized INativeBridge getInstance() {
    return instance;
  }

    /**
     * 生成密钥对
     * @param sKeyAlg   密钥对类型
     * @param sKeyLen   密钥对长度
     * @param sBusiness 密钥用途
     */
    public native String genKey(String sKeyAlg, String sKeyLen, String sBusiness);
    /**
     *
     * 按索引删除证书
     *
     * @param keyIndex 密钥索引
     */
    public native String deleteCert(int keyIndex);
    /**
     *
     * 按索引修改密钥口令
     *
     * @param oldPw    旧口令
     * @param newPw    新口令
     * @param keyIndex 密钥索引
     * @param keyType  密钥类型
     */
    public native String changePin(String oldPw, String newPw, String keyIndex, int keyType);
    /**
     *
     * 按索引验证密钥库口令
     *
     * @param keyindex 密钥索引
     * @param oldPw    口令
     */
    public native String verifyPinKeyStroe(int keyindex, String oldPw);
    /**
     *
     * 私钥解密
     *
     * @param keyIndex  密钥索引
     * @param encryData 密文
     * @param encAlg    加密算法
     * @param password  密码
     */
    public native String decryptRaw(int keyIndex, String encryData, String encAlg, String password);
    /**
     *
     * 根据密钥对ID导入证书
     *
     * @param keyIndex 密钥索引
     * @param certData 证书
     */
    public native String importCert(int keyIndex, String certData);
    /**
     *
     * 按索引对原始数据签名
     *
     * @param keyIndex 密钥索引
     * @param password 口令
     * @param hashAlg  摘要算法
     * @param name     申请者
     * @param message  申请信息
     */
    public native String signRaw(int keyIndex, String password, String hashAlg, String name, String message);
    /**
     *
     * 导入私钥
     * 
     * @param keyData     密钥数据
     * @param keyAlgo     密钥类型
     * @param password    密码
     * @param oldPassword 原密码
     * @param totalData   加密密钥数据
     * @param Q           加密公钥参数
     * @param xQ          加密公钥参数
     * @param yQ          加密公钥参数
     * @param isStore     是否存储
     */
    public native String importPrivateKey(String keyData, String keyAlgo, String password, String oldPassword, String totalData, String Q, String xQ, String yQ, String isStore);
    /**
     *
     * 按证书查询密钥ID
     *
     * @param Cert 证书
     */
    public native String getKeyPairsIdByCert(String Cert);
    /**
     * 按密钥索引获取证书
     * @param keyIndex 密钥索引
     */
    public native String getCertByKeyPairsID(int keyIndex);
    /**
     *
     * 按密钥对ID查询公钥
     *
     * @param keyID 密钥索引
     */
    public native String getPubKeyByKeyPairsId(int keyID);
    /**
     *
     * 根据密钥ID获取密钥信息
     *
     * @param keyID 密钥索引
     */
    public native String getKeyInfoByKeyId(int keyID);
    /**
     *
     * 按公钥查询密钥ID
     *
     * @param publicKey 公钥
     */
    public native String getKeyPairsIdByPubKey(String publicKey);
    /**
     * 获取所有密钥对ID
     */
    public native String listAllKeyPairsID();
    /**
     * 设置系统库dbPath
     * @param dbPath 数据库路径
     */
    public native String setSysDbPath(String dbPath);
    /**
     * 写入设备ID
     * @param deviceId 设备ID
     */
    public native String insertDeviceId(String deviceId);
    /**
     * 查询设备ID
     */
    public native String selectDeviceId();

}
