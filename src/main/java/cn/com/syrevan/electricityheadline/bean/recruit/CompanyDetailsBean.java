/*
 * Holds everything a company page shows in one object. Top-level fields have getters only, so
 * nothing here changes them once the bean is filled; only JobClassTypeCountBean has setters. Every
 * nested type implements Serializable, because Java serialization of the whole bean needs each
 * object it reaches to be serializable.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A company page: its header, the job classes with the first page of its jobs, the evaluation
 * summary with the first page of evaluations, its management team and its jobs grouped by
 * department. It travels to the page fragments as a Serializable argument.
 */
public class CompanyDetailsBean implements Serializable {
    private int ID;
    private String CompanyName;
    private String CompanyLogoPath;
    private String CompanyNatureName;
    private String CompanyScale;
    private String CompanyIndustry;
    private String CompanyAddress;
    private String CompanyIntroduce;
    /**
     * Whether the user follows the company, read through isAttention(); with no setter here, the
     * bean keeps the value it was filled with.
     */
    private boolean IsAttention;
    private List<JobClassTypeCountBean> JobClassTypeCount;
    private List<CompanyJobListBean> CompanyJobList;
    private IndexEvaluateBean IndexEvaluate;
    private List<EvaluateInfoBean> EvaluateInfoList;
    private List<CompanyManagerListBean> CompanyManagerList;
    /**
     * The outer list holds one entry per department and each inner list holds that department's
     * jobs. It is declared as ArrayList, itself Serializable, while the other lists are declared
     * as List.
     */
    private ArrayList<ArrayList<RecruitJobBean>> DepartmentJobList;

    public int getID() {
        return ID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCompanyLogoPath() {
        return CompanyLogoPath;
    }

    public String getCompanyNatureName() {
        return CompanyNatureName;
    }

    public String getCompanyScale() {
        return CompanyScale;
    }

    public String getCompanyIndustry() {
        return CompanyIndustry;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public String getCompanyIntroduce() {
        return CompanyIntroduce;
    }

    public boolean isAttention() {
        return IsAttention;
    }

    /**
     * Each entry names one class with its TypeID. The list returned is the bean's own, so calling
     * setSelect on an entry changes the bean.
     */
    public List<JobClassTypeCountBean> getJobClassTypeCount() {
        return JobClassTypeCount;
    }

    public List<CompanyJobListBean> getCompanyJobList() {
        return CompanyJobList;
    }

    public IndexEvaluateBean getIndexEvaluate() {
        return IndexEvaluate;
    }

    public List<EvaluateInfoBean> getEvaluateInfoList() {
        return EvaluateInfoList;
    }

    public List<CompanyManagerListBean> getCompanyManagerList() {
        return CompanyManagerList;
    }

    public ArrayList<ArrayList<RecruitJobBean>> getDepartmentJobList() {
        return DepartmentJobList;
    }

    /**
     * A job class of the company; TypeID 0 stands for all classes.
     */
    public static class JobClassTypeCountBean implements Serializable {
        private String TypeName;
        /**
         * Select has a setter, so the chosen class can be marked in the bean itself; being a plain
         * field, it travels with the bean when the bean is serialized.
         */
        private boolean Select;
        private int TypeID;

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            this.TypeName = typeName;
        }

        public boolean isSelect() {
            return Select;
        }

        public void setSelect(boolean select) {
            this.Select = select;
        }

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int typeID) {
            this.TypeID = typeID;
        }
    }

    /**
     * Average scores of the company's evaluations, as numeric text.
     */
    public static class IndexEvaluateBean implements Serializable {
        /**
         * Scores are text, so sorting or arithmetic needs parsing first: for example,
         * Float.parseFloat("4.5") gives 4.5, while non-numeric text throws NumberFormatException.
         */
        private String ComprehensiveScore;
        private String JobDescScore;
        private String InterviewerScore;
        private String EnvironmentalScore;

        public String getComprehensiveScore() {
            return ComprehensiveScore;
        }

        public String getJobDescScore() {
            return JobDescScore;
        }

        public String getInterviewerScore() {
            return InterviewerScore;
        }

        public String getEnvironmentalScore() {
            return EnvironmentalScore;
        }
    }
}
