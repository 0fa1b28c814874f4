/*
 * Holds one certificate of a resume. Server fields have getters only, while the two transient
 * fields are left out of Java serialization and, by Gson's defaults, out of JSON too.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * One certificate of a resume. DataType and SimpleView are screen state only.
 */
public class CerBean implements Serializable {
    private int ID;
    private String GetDate;
    private String CertificateName;
    private String IssueUnit;
    private String CertificateDescribe;
    private transient int dataType;
    /**
     * A bean restored by Java deserialization gets false here, because field initializers of a
     * Serializable class do not run on that path.
     */
    private transient boolean simpleView = true;

    public String getGetDate() {
        return GetDate;
    }

    public String getCertificateName() {
        return CertificateName;
    }

    public String getIssueUnit() {
        return IssueUnit;
    }

    public String getCertificateDescribe() {
        return CertificateDescribe;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public boolean isSimpleView() {
        return simpleView;
    }

    public void setSimpleView(boolean simpleView) {
        this.simpleView = simpleView;
    }
}
