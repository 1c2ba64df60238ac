/*
 * An immutable pair read through getters; the constructor stores the values as given, nulls
 * included, without checking them.
 */
package cn.galsara.topesa;

/**
 * 一个密钥库的配置：配置JSON中keyStore数组的一项（name、dbPath），或应用私有目录下的"default"库
 */
class KeyStoreConfig {
    private final String name;
    private final String dbPath;

    KeyStoreConfig(String name, String dbPath) {
        this.name = name;
        this.dbPath = dbPath;
    }

    public String getName() {
        return name;
    }

    public String getDbPath() {
        return dbPath;
    }
}
