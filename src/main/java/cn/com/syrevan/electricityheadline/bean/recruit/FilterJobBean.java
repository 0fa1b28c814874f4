package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * A work-year or education filter item; id 0 (work years) or 11 (education) stands for no limit.
 */
public class FilterJobBean {
    private String Name;
    private int Id;
    private boolean TempChecked;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public boolean isTempChecked() {
        return TempChecked;
    }

    public void setTempChecked(boolean tempChecked) {
        this.TempChecked = tempChecked;
    }
}
