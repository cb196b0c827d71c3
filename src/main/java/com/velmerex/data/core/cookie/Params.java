/*
 * Immutable bundle of request parameters, assembled through the nested Builder. Callers chain
 * setters on a Builder and then call build(). build() passes the builder to the private
 * constructor, which copies each value into a final field. Getters expose most values, but vid,
 * uid, token and s are stored without a getter here.
 */
package com.velmerex.data.core.cookie;

public final class Params {

    /**
     * The declaration order here differs from the order in which the constructor assigns fields,
     * and nothing depends on either order.
     */
    private final String pid;
    private final String p;
    private final String c;
    private final String v;
    private final int vid;
    private final String uid;
    private final String m;
    private final String os;
    private final String osv;
    private final String uuid;
    private final boolean root;
    private final String net;
    private final long ts;
    private final String lan;
    private final String area;
    private final String token;
    private final String s;

    /**
     * Only Builder.build() can reach this constructor. Values are copied without checks, so a
     * field the builder never set stays null, 0 or false.
     */
    private Params(Builder builder) {
        pid = builder.pid;
        p = builder.p;
        c = builder.c;
        v = builder.v;
        vid = builder.vid;
        uid = builder.uid;
        token = builder.token;
        m = builder.m;
        os = builder.os;
        osv = builder.osv;
        uuid = builder.uuid;
        root = builder.root;
        net = builder.net;
        ts = builder.ts;
        lan = builder.lan;
        area = builder.area;
        s = builder.s;
    }

    public String getPid() {
        return pid;
    }

    public String getP() {
        return p;
    }

    public String getC() {
        return c;
    }

    public String getV() {
        return v;
    }

    public String getM() {
        return m;
    }

    public String getOs() {
        return os;
    }

    public String getOsv() {
        return osv;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Returns false unless setRoot(true) was called on the builder.
     */
    public boolean isRoot() {
        return root;
    }

    public String getNet() {
        return net;
    }

    public long getTs() {
        return ts;
    }

    public String getLan() {
        return lan;
    }

    public String getArea() {
        return area;
    }

    /**
     * Mutable collector for the same seventeen values. Each setter overwrites its field and
     * returns this, so calls can be chained in any order. If a setter is called twice, only the
     * last value is kept.
     */
    public static final class Builder {
        private String pid;
        private String p;
        private String c;
        private String v;
        private int vid;
        private String uid;
        private String m;
        private String os;
        private String osv;
        private String uuid;
        private boolean root;
        private String net;
        private long ts;
        private String lan;
        private String area;
        private String token;
        private String s;

        public Builder setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder setP(String p) {
            this.p = p;
            return this;
        }

        public Builder setC(String c) {
            this.c = c;
            return this;
        }

        public Builder setV(String v) {
            this.v = v;
            return this;
        }

        /**
         * Takes an int, unlike the String setters around it, so it has its own default of 0 when
         * unset.
         */
        public Builder setVid(int vid) {
            this.vid = vid;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setM(String m) {
            this.m = m;
            return this;
        }

        public Builder setOs(String os) {
            this.os = os;
            return this;
        }

        public Builder setOsv(String osv) {
            this.osv = osv;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setRoot(boolean root) {
            this.root = root;
            return this;
        }

        public Builder setNet(String net) {
            this.net = net;
            return this;
        }

        public Builder setTs(long ts) {
            this.ts = ts;
            return this;
        }

        public Builder setLan(String lan) {
            this.lan = lan;
            return this;
        }

        public Builder setArea(String area) {
            this.area = area;
            return this;
        }

         public Builder setS(String s) {
            this.s = s;
            return this;
        }

        /**
         * A builder can be built more than once. Each Params copies the values held at that
         * moment, so later setter calls leave an earlier result unchanged.
         */
        public Params build() {
            return new Params(this);
        }
    }

}
