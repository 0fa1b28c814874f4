/*
 * Serializable holder for one resume training entry: seven text fields read through getters, and
 * two transient fields that only hold screen state.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * One training entry of a resume. DataType and SimpleView are screen state only.
 */
public class TraExpBean implements Serializable {
    private int ID;
    private String TrainStartDate;
    private String TrainEndDate;
    private String TrainCourse;
    private String TrainOrganization;
    private String TrainAddress;
    private String GetCertificate;
    private String TrainDescirbe;
    /**
     * Transient, so Java serialization skips it and a restored copy holds 0.
     */
    private transient int dataType;
    /**
     * True when built through the constructor; a copy restored by Java serialization gets false,
     * because field initializers of a serializable class are not rerun then.
     */
    private transient boolean simpleView = true;

    public String getTrainStartDate() {
        return TrainStartDate;
    }

    public String getTrainEndDate() {
        return TrainEndDate;
    }

    public String getTrainCourse() {
        return TrainCourse;
    }

    public String getTrainOrganization() {
        return TrainOrganization;
    }

    public String getTrainAddress() {
        return TrainAddress;
    }

    public String getGetCertificate() {
        return GetCertificate;
    }

    public String getTrainDescirbe() {
        return TrainDescirbe;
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
