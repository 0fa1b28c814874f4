/*
 * Holds one interview evaluation: author, job, time, text, three scores, tags and the company's
 * reply. Only the praise flag and the like count have setters, so those two can change in place
 * after the bean is filled; everything else is read-only. The nested ReviewBean is Serializable
 * too, since serializing the evaluation also serializes its reply.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;
import java.util.List;

/**
 * An interview evaluation of a company. UserSex 1 is a man and 2 a woman; the three scores are
 * numeric text. Review is the company's reply, or null.
 */
public class EvaluateInfoBean implements Serializable {
    /**
     * A long, unlike the int ids elsewhere in this package.
     */
    private long EvaluteID;
    /**
     * Nothing ties IsUserPraise to LikeCount, so a caller who changes one must change the other
     * too. For example, praising sets the flag to true and takes LikeCount from 3 to 4.
     */
    private boolean IsUserPraise;
    private int LikeCount;
    private boolean IsAnonymity;
    private int UserSex;
    private String HeadPicPath;
    private String UserName;
    private String EvaluateJob;
    private String EvironmentalTime;
    private String DescInfo;
    /**
     * Scores are text, so parse them before arithmetic: for example, Float.parseFloat("3.5") gives
     * 3.5.
     */
    private String JobDescScore;
    private String InterviewerScore;
    private String EvironmentalScore;
    /**
     * Stays null when the reply carries no tags, so check it before iterating.
     */
    private List<String> Tags;
    private ReviewBean Review;

    public long getEvaluteID() {
        return EvaluteID;
    }

    public boolean isUserPraise() {
        return IsUserPraise;
    }

    public void setUserPraise(boolean isUserPraise) {
        this.IsUserPraise = isUserPraise;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        this.LikeCount = likeCount;
    }

    public boolean isAnonymity() {
        return IsAnonymity;
    }

    public int getUserSex() {
        return UserSex;
    }

    public String getHeadPicPath() {
        return HeadPicPath;
    }

    public String getUserName() {
        return UserName;
    }

    public String getEvaluateJob() {
        return EvaluateJob;
    }

    public String getEvironmentalTime() {
        return EvironmentalTime;
    }

    public String getDescInfo() {
        return DescInfo;
    }

    public String getJobDescScore() {
        return JobDescScore;
    }

    public String getInterviewerScore() {
        return InterviewerScore;
    }

    public String getEvironmentalScore() {
        return EvironmentalScore;
    }

    public List<String> getTags() {
        return Tags;
    }

    public ReviewBean getReview() {
        return Review;
    }

    /**
     * The company's reply to an evaluation.
     */
    public static class ReviewBean implements Serializable {
        private String UserName;
        private String HeadPicPath;
        private String WorkTitle;
        private String ReviewContent;
        private String ReviewTime;

        public String getUserName() {
            return UserName;
        }

        public String getHeadPicPath() {
            return HeadPicPath;
        }

        public String getWorkTitle() {
            return WorkTitle;
        }

        public String getReviewContent() {
            return ReviewContent;
        }

        public String getReviewTime() {
            return ReviewTime;
        }
    }
}
