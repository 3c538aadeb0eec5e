/* Stand-in for the RongCloud IM service (imlib model CSCustomServiceInfo): who is asking the customer service. */
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    private String nickName;
    private String mobileNo;
    private String referrer;

    public String getNickName() {
        return nickName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getReferrer() {
        return referrer;
    }

    public static class Builder {
        private final CSCustomServiceInfo info = new CSCustomServiceInfo();

        public Builder nickName(String nickName) {
            info.nickName = nickName;
            return this;
        }

        public Builder mobileNo(String mobileNo) {
            info.mobileNo = mobileNo;
            return this;
        }

        public Builder referrer(String referrer) {
            info.referrer = referrer;
            return this;
        }

        public CSCustomServiceInfo build() {
            return info;
        }
    }
}
