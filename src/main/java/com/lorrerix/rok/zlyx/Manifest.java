package com.lorrerix.rok.zlyx;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name that ends in this app's package name, com.lorrerix.rok.zlyx.
         */
        public static final String zlyx="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.lorrerix.rok.zlyx";
    }
}
