/*
 * Gathers the values the rest of the app reads by name: service endpoint addresses, key strings,
 * numeric codes, and lookup tables that pair a display label with the code exchanged with the
 * server. Nearly every field is static final, so nothing needs to be constructed or initialised,
 * and the endpoints are built by string concatenation from two base addresses when the class
 * loads. Two fields, industryCategoryIds and msgCountBean, are plain static variables and act as
 * process-wide mutable state for whatever classes touch them. The single method, toJsonString,
 * turns a request's parameter map into JSON text.
 */
package cn.com.syrevan.electricityheadline.constant;

import cn.com.syrevan.electricityheadline.bean.recruit.MsgCountBean;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Every member is static, so callers reach them as AppConstants2.name without creating an
 * instance.
 */
public class AppConstants2 {

    // Important parameters
    public static final String versionName = "1.1.1";
    /**
     * The base ends with a slash, so each endpoint built on it appends a path with no leading
     * slash; loginUrl, for example, is this base followed directly by the "api/UserLogion" path,
     * giving exactly one separator. Because this and the derived strings are constant expressions,
     * Java copies their values into every class that reads them, so editing the base reaches those
     * classes only after they are recompiled.
     */
    public static final String apiBaseUrl = "https://backend.jobsite.example/";
    /**
     * Unlike apiBaseUrl, this base has no trailing slash, so every path joined to it begins with
     * "/"; mixing the two conventions would give a doubled or missing separator.
     */
    public static final String wechatBaseUrl = "https://portal.jobsite.example";
    public static final String encryptKey = "YOUR_ENCRYPT_KEY";
    public static final String headLineEncryptKey = "YOUR_HEADLINE_ENCRYPT_KEY";

    /**
     * Key strings are matched by exact value wherever data is stored and read back, so writer and
     * reader must use the same constant. Each value differs from the others, so several can share
     * one container without overwriting each other.
     */
    public static final String dataKeyStr1 = "key_str_data_1";
    public static final String dataKeyStr2 = "key_str_data_2";
    public static final String dataKeyS = "key_s_data";
    public static final String idKey = "key_ID";
    public static final String companyIdKey = "key_company_id";
    public static final String jobIdKey = "key_job_id";
    public static final String inputTypeKey = "key_input_type";
    /**
     * Plain int constants 0 through 3, usable with == or as switch case labels against numeric
     * fields.
     */
    public static final int statusCode0 = 0;
    public static final int statusCode1 = 1;
    public static final int statusCode2 = 2;
    public static final int statusCode3 = 3;
    public static final String typeCodeA = "A";
    public static final int defaultCategoryId = 699;

    /**
     * Not final, so any class can replace it at run time and every later reader sees the new
     * value. The initial text has the shape number, underscore, label, comma, and its number 699
     * equals defaultCategoryId. If it is read with String.split(","), the trailing comma adds no
     * empty element, because split drops trailing empty strings.
     */
    public static String industryCategoryIds = "699_环保,";
    public static final String cvIdKey = "key_cv_id";
    /**
     * Shared, mutable and null until some other code assigns it, so every reader must check for
     * null before using it.
     */
    public static MsgCountBean msgCountBean = null;

    //Interface related url.
    public static final String loginUrl = apiBaseUrl + "api/UserLogion";
    public static final String exitUrl = apiBaseUrl + "api/UserExit";
    public static final String bindUserTokenUrl = apiBaseUrl + "api/UserBindingUserToken";
    public static final String submitFeedbackUrl = apiBaseUrl + "api/SubmitUserFeedbackData";
    public static final String submitPhoneUrl = apiBaseUrl + "api/UserSubmitUserPhone";
    public static final String submitEmailUrl = apiBaseUrl + "api/UserSubmitUserEmail";
    public static final String resumeBasicDetailUrl = apiBaseUrl + "api/ResumeGetResumeDeailBasic";
    public static final String loginSecondUrl = apiBaseUrl + "api/UserLogion";
    public static final String resumeCertificateSecondUrl = apiBaseUrl + "api/ResumeDeailCertificate";
    public static final String registerSecondUrl = apiBaseUrl + "api/UserRegister";

    public static final String updateSelfAssessmentUrl = apiBaseUrl + "api/ResumeUpdateSelfAssessment";
    public static final String updateExperienceUrl = apiBaseUrl + "api/ResumeDeailExperience/UpdateExperience";
    public static final String updateEducationUrl = apiBaseUrl + "api/ResumeEducation/UpdateEducation";
    public static final String updateTrainUrl = apiBaseUrl + "api/ResumeDeailTrain/UserTrainUpdate";
    public static final String updateLanguageUrl = apiBaseUrl + "api/ResumeDeailLanguage/UpdateLanguage";
    public static final String updateCertificateUrl = apiBaseUrl + "api/ResumeDeailCertificate/UpdateCertificate";
    public static final String updateSkillDescribeUrl = apiBaseUrl + "api/ResumeUpdateSkillDescribe";
    public static final String jobDeliverUrl = apiBaseUrl + "api/JobDeliver";
    public static final String updateHeadImgUrl = apiBaseUrl + "api/User_UpdateHeadImg";
    public static final String bindEmailUrl = apiBaseUrl + "api/UserBindingEmail";
    public static final String userFeedbackDataUrl = apiBaseUrl + "api/GetUserFeedbackData";
    public static final String affirmOfferUrl = apiBaseUrl + "api/DeliverAffirmOffer";
    public static final String getJobsUrl = apiBaseUrl + "api/JobSearchManage/GetJobs";
    public static final String industryClassSecondUrl = apiBaseUrl + "api/IndustryDataManage/GetClass/";
    public static final String addAnnouncementLeaveReplyUrl = apiBaseUrl + "api/AntAnnouncementAddLeaveReply";
    public static final String attentionCompanySecondUrl = apiBaseUrl + "api/JobAttentionCompany";
    public static final String jobQueryInfoUrl = apiBaseUrl + "api/JobSearchManage/GetJobQueryInfo";
    public static final String qqDataSubmitSecondUrl = apiBaseUrl + "api/UserQQDataSubmiteV3_0";
    public static final String wxDataSubmitSecondUrl = apiBaseUrl + "api/UserWXDataSubmitV3_0";
    public static final String weiboDataSubmitSecondUrl = apiBaseUrl + "api/UserWBDataSubmitV3_0";
    public static final String otherLoginSecondUrl = apiBaseUrl + "api/UserOtherLogin";
    public static final String submitEvaluateUrl = apiBaseUrl + "api/DeliverSubmitEvaluate";
    public static final String setApplyJobStateUrl = apiBaseUrl + "api/ResumeSetUsereApplyJobState";
    public static final String updatePasswordSecondUrl = apiBaseUrl + "api/UserUpdatePwd";
    public static final String submitCompanyShieldingUrl = apiBaseUrl + "api/UserSubmitCompanyShielding";
    public static final String deleteCompanyShieldingUrl = apiBaseUrl + "api/UserDeleteCompanyShielding";
    public static final String announcementDetailUrl = apiBaseUrl + "api/AntGetAnnouncentDeail";
    public static final String collectJobUrl = apiBaseUrl + "api/JobCollectJob";
    public static final String deliverRecordSecondUrl = apiBaseUrl + "api/DeliverRecord";
    public static final String classUrl = apiBaseUrl + "api/GetClass";
    public static final String adHomeDataUrl = apiBaseUrl + "api/GetAdHomeData";
    public static final String adHomeDataSecondUrl = apiBaseUrl + "api/GetAdHomeData";
    public static final String hotJobUrl = apiBaseUrl + "api/GetHotJob";
    public static final String hotCompanyUrl = apiBaseUrl + "api/GetHotCompany";
    public static final String shippingJobUrl = apiBaseUrl + "api/GetShippingJob";
    public static final String hotKeywordUrl = apiBaseUrl + "api/SearchGetHotKeyWord";
    public static final String hotCityUrl = apiBaseUrl + "api/SearchGetHotCity";
    public static final String homeRecommendJobUrl = apiBaseUrl + "api/GetRecomendJob/HomeRecommendJob";
    public static final String classAnnouncementUrl = apiBaseUrl + "api/AntGetClassAnnouncent";
    public static final String deliverRecordUrl = apiBaseUrl + "api/DeliverRecord";
    /**
     * Built on wechatBaseUrl rather than apiBaseUrl, as are the other fields whose path begins
     * with "/"; moving one host does not move the other.
     */
    public static final String classListWechatUrl = wechatBaseUrl + "/ClassManage/APP_GetClass";
    public static final String classAnnouncementContentUrl = apiBaseUrl + "api/AntGetClassAnnouncentContent";
    public static final String adClassDataUrl = wechatBaseUrl + "/SystemManage/GetAdClassData";
    public static final String homeTabJobSearchUrl = apiBaseUrl + "api/JobSearchManage/HomeTabJobSearchV1_0";
    public static final String homeTabHotJobSearchUrl = apiBaseUrl + "api/JobSearchManage/HomeTabHotJobSearchV1_0";
    public static final String userHeadImgUrl = apiBaseUrl + "api/GetUserHeadImg";
    public static final String homeTabsAdsUrl = apiBaseUrl + "api/GetAdHomeData/HomeTabsAds";
    public static final String homeEvaluateSearchUrl = apiBaseUrl + "api/JobSearchManage/HomeEvaluateSearchV1_0";
    public static final String wechatHotJobUrl = wechatBaseUrl + "/ClassManage/APP_GetHotJob";
    public static final String wechatHotCompanyUrl = wechatBaseUrl + "/ClassManage/APP_GetHotCompany";
    public static final String wechatShippingJobUrl = wechatBaseUrl + "/ClassManage/APP_GetShippingJob";
    public static final String wechatCompanyBaseUrl = wechatBaseUrl + "/JobManage/APP_GetCompanyBaseData";
    public static final String wechatJobBaseUrl = wechatBaseUrl + "/JobManage/APP_GetJobBaseData";
    public static final String wechatJobRecommendationUrl = wechatBaseUrl + "/JobManage/APP_JobRecommendation";
    public static final String wechatSearchListUrl = wechatBaseUrl + "/JobManage/APP_SearchList";
    public static final String wechatWhereIndustryUrl = wechatBaseUrl + "/JobManage/APP_GetWhereIndustry";
    public static final String wechatKeywordCompanyUrl = wechatBaseUrl + "/JobManage/APP_GetKeywordCompany";
    public static final String wechatCompanyBaseSecondUrl = wechatBaseUrl + "/JobManage/APP_GetCompanyBaseData";
    public static final String wechatCarouselJobUrl = wechatBaseUrl + "/Home/APP_GetCarouselJob";

    public static final String resumeTrainUrl = apiBaseUrl + "api/ResumeDeailTrain";
    public static final String resumeLanguageUrl = apiBaseUrl + "api/ResumeDeailLanguage";
    public static final String sendSmsCodeSecondUrl = apiBaseUrl + "api/UserSendCodeSMSV3_0";
    public static final String checkSmsCodeUrl = apiBaseUrl + "api/UserCheckSmsCode";
    public static final String announcementLeaveMessageUrl = apiBaseUrl + "api/AntGetAnnouncentDeailLeaveMessage";
    public static final String userBaseInfoUrl = apiBaseUrl + "api/GetUserBaseInfo";
    public static final String resumeExperienceUrl = apiBaseUrl + "api/ResumeDeailExperience";
    public static final String guidanceStaticUrl = apiBaseUrl + "api/APPGuidanceStatic";
    public static final String adAnnouncementDataUrl = apiBaseUrl + "api/GetAdAnnouncementData";
    public static final String companyJobListUrl = apiBaseUrl + "api/GetCompanyJobList";
    public static final String jobEvaluateUrl = apiBaseUrl + "api/JobEvaluateV3_0";
    public static final String newCompanyBaseUrl = apiBaseUrl + "api/GetNewCompanyBaseData";
    /**
     * Written out in full rather than built from a base, so it is unaffected by changes to
     * apiBaseUrl or wechatBaseUrl. The same holds for resumePreviewUrl and adAppStartUrl.
     */
    public static final String upgradMsgUrl = "https://updates.jobsite.example/Upgrad/Msg";
    public static final String announcementLeaveReplyUrl = apiBaseUrl + "api/AntGetAnnouncenLeaveReplyMessage";
    public static final String newJobBaseUrl = apiBaseUrl + "api/JobGetNewBaseData";
    /**
     * Ends with a query parameter name and "=", so a caller appends the value directly. A value
     * containing characters such as "&", "#" or spaces must be percent-encoded first, or it will
     * split or end the query.
     */
    public static final String jobSearchUrl = apiBaseUrl + "api/JobSearchV3_0?PostData=";
    public static final String relevantJobUrl = apiBaseUrl + "api/JobGetUertRelevant";
    public static final String deliverDefaultLabelUrl = apiBaseUrl + "api/DeliverDefaultLable";
    public static final String submitResumeUrl = apiBaseUrl + "api/UserSubmiteResumeV3_0";
    public static final String keywordSearchUrl = apiBaseUrl + "api/SearchKeyWord";
    public static final String cityDataUrl = apiBaseUrl + "api/GetAPPCityData";
    public static final String deliverEvaluateRecordUrl = apiBaseUrl + "api/DeliverEvaluateRecord";
    public static final String deliverDetailUrl = apiBaseUrl + "api/DeliverDeail";
    public static final String resumeCertificateUrl = apiBaseUrl + "api/ResumeDeailCertificate";
    public static final String companyShieldingListUrl = apiBaseUrl + "api/UserGetCompanyShielding";
    public static final String deliverCountUrl = apiBaseUrl + "api/DeliverCount";
    /**
     * Also ends in a parameter name and "=", and is completed by appending a resume id. Appending
     * 42, for example, yields an address ending in ResumeID=42.
     */
    public static final String resumePreviewUrl = "https://resume.jobsite.example/ResumeManage/ResumePreview?ResumeID=";
    public static final String appVersionsUrl = apiBaseUrl + "api/GetAppVersions";
    public static final String companyReadRecordUrl = apiBaseUrl + "api/UserGetCompanyReadRecord";
    public static final String sendSmsCodeUrl = apiBaseUrl + "api/UserSendCodeSMSV3_0";

    public static final String refreshResumeUrl = apiBaseUrl + "api/User_RefreshResume";
    public static final String jobRecommendationUrl = apiBaseUrl + "api/JobRecommendationAPP";
    public static final String deleteExperienceUrl = apiBaseUrl + "api/ResumeDeailExperience/DeleteExperience";
    public static final String deleteEducationUrl = apiBaseUrl + "api/ResumeEducation/DeleteEducation";
    public static final String deleteTrainUrl = apiBaseUrl + "api/ResumeDeailTrain/DeleteTrain";
    public static final String setDefaultResumeUrl = apiBaseUrl + "api/ResumeSetDefaultResume";
    public static final String deleteLanguageUrl = apiBaseUrl + "api/ResumeDeailLanguage/DeleteLanguage";
    public static final String deleteCertificateUrl = apiBaseUrl + "api/ResumeDeailCertificate/DeleteCertificate";
    public static final String updateResumeBasicUrl = apiBaseUrl + "api/User_UpdateResumeBasic";
    public static final String updatePasswordUrl = apiBaseUrl + "api/UserUpdatePwd";
    public static final String updateBegPositionUrl = apiBaseUrl + "api/ResumeUpdateBegPosition";
    public static final String transmitResumeUrl = apiBaseUrl + "api/ResumeTransmitResume";
    public static final String exitLoginUrl = apiBaseUrl + "api/UserExitLogin";
    public static final String readMessageUrl = apiBaseUrl + "api/UserReadMessage";
    public static final String readMessageBatchUrl = apiBaseUrl + "api/UserReadMessageBatch";
    public static final String unreadMessageListUrl = apiBaseUrl + "api/UserNoReadMessageList";
    public static final String announcementLikeUrl = apiBaseUrl + "api/AntGetAnnouncentDeailLike";
    public static final String announcementLeaveMessageLikeUrl = apiBaseUrl + "api/AntGetAnnouncentDeailLeaveMessageLike";
    public static final String addAnnouncementLeaveUrl = apiBaseUrl + "api/AntAnnouncementAddLeave";
    /**
     * Carries its own host and port rather than a base constant, so it must be edited separately
     * from the two base addresses.
     */
    public static final String adAppStartUrl = "http://203.0.113.10:8080/api/GetAdAppStart";
    public static final String microRecruitmentDataUrl = apiBaseUrl + "api/GetMicroRecruitmentData";
    public static final String classSecondUrl = apiBaseUrl + "api/GetClass";
    public static final String headhuntingDescribeUrl = apiBaseUrl + "api/GetHeadhuntingDescribe";
    public static final String headhuntingRecommendJobUrl = apiBaseUrl + "api/GetHeadhuntingRecomendJob";
    public static final String adCampusRecruitmentDataUrl = apiBaseUrl + "api/GetAdCampusRecruitmentData";
    public static final String campusRecruitmentAnnouncementUrl = apiBaseUrl + "api/GetCampusRecruitmentAnnouncement";
    public static final String campusRecruitmentRecommendJobUrl = apiBaseUrl + "api/GetCampusRecruitmentRecomendJob";
    public static final String otherLoginUrl = apiBaseUrl + "api/UserOtherLogin";
    public static final String registerUrl = apiBaseUrl + "api/UserRegister";
    public static final String wxDataSubmitUrl = apiBaseUrl + "api/UserWXDataSubmitV3_0";
    public static final String weiboDataSubmitUrl = apiBaseUrl + "api/UserWBDataSubmitV3_0";
    public static final String qqDataSubmitUrl = apiBaseUrl + "api/UserQQDataSubmiteV3_0";
    public static final String myCollectJobUrl = apiBaseUrl + "api/UserGetMyCollectJob";
    public static final String batchDeleteCollectUrl = apiBaseUrl + "api/JobBathDeleteCollect";
    public static final String sendEmailCodeUrl = apiBaseUrl + "api/UserSendCodeEmail";
    public static final String whereIndustrySearchUrl = apiBaseUrl + "api/SearchGetWhereIndustry";
    /**
     * Ends with "/", so callers append one more path segment to complete the address.
     * industryClassSecondUrl has identical text.
     */
    public static final String industryClassUrl = apiBaseUrl + "api/IndustryDataManage/GetClass/";
    public static final String followedCompanyUrl = apiBaseUrl + "api/UserGetOllowConverCompany";
    public static final String resumeListUrl = apiBaseUrl + "api/ResumeGetResumeList";
    public static final String deliverEvaluateLikeUrl = apiBaseUrl + "api/DeliverEvaluateLike";
    public static final String myResumeDataUrl = apiBaseUrl + "api/ResumeGetMyData";
    public static final String correlationDeliverUrl = apiBaseUrl + "api/JobCorrelationDeliver";
    public static final String resumeEducationUrl = apiBaseUrl + "api/ResumeEducation";
    public static final String jobIllegalReportTypeUrl = apiBaseUrl + "api/GetJobIllegalReportType";
    public static final String attentionCompanyUrl = apiBaseUrl + "api/JobAttentionCompany";
    public static final String resumeIllegalReportUrl = apiBaseUrl + "api/ResumeIllegalReport";
    //Interface related url.

    // Parameter related constants

    public static final int statusCodeAltZero = 0;
    /**
     * These constants repeat a few values under different names; 0, for instance, appears as
     * statusCodeAltZero and valueZeroA through valueZeroD. As constants they may serve as case
     * labels, but two with equal values cannot label separate cases of one switch, because Java
     * rejects duplicate case labels.
     */
    public static final int statusCodeAltOne = 1;
    public static final int valueZeroA = 0;
    public static final int valueOneA = 1;
    public static final int valueTwoA = 2;
    public static final int valueThreeA = 3;
    public static final int valueFourA = 4;
    public static final int valueFiveA = 5;
    public static final int valueSixA = 6;
    public static final int valueSeventyEight = 78;
    public static final int valueEleven = 11;
    public static final int valueElevenA = 11;
    public static final int valueZeroB = 0;
    public static final int valueZeroC = 0;
    public static final int valueZeroD = 0;
    public static final int valueOneB = 1;
    public static final int valueTwoB = 2;
    public static final int valueThreeB = 3;
    public static final int valueFourB = 4;
    public static final int valueOneC = 1;
    public static final int valueTwoC = 2;
    public static final int valueThreeC = 3;
    public static final int valueOneD = 1;
    public static final int valueTwoD = 2;
    public static final int valueOneE = 1;
    public static final int valueTwoE = 2;
    public static final int valueThreeD = 3;
    public static final int valueFourC = 4;
    /**
     * Codes 80 to 89 plus 96, declared out of numeric order. Each value appears once in this
     * group, so they can label distinct cases of one switch.
     */
    public static final int statusCode82 = 82;
    public static final int statusCode80 = 80;
    public static final int statusCode81 = 81;
    public static final int statusCode83 = 83;
    public static final int statusCode84 = 84;
    public static final int statusCode85 = 85;
    public static final int statusCode86 = 86;
    public static final int statusCode87 = 87;
    public static final int statusCode88 = 88;
    public static final int statusCode89 = 89;
    public static final int statusCode96 = 96;
    public static final int valueOneF = 1;
    public static final int valueTwoF = 2;
    public static final int valueThreeE = 3;
    public static final int valueOneG = 1;
    public static final int valueOneH = 1;
    public static final int valueThirteen = 13;
    public static final int valueOneElevenOne = 111;
    // End of parameter related constants

    public static final String contentExtraKey = "cn.com.syrevan.bjxtalents.content";
    public static final String intentToExtraKey = "cn.com.syrevan.bjxtalents.intent_to";
    public static final String urlExtraKey = "cn.com.syrevan.bjxtalents.url";
    public static final String titleExtraKey = "cn.com.syrevan.bjxtalents.title";
    public static final String shareExtraKey = "cn.com.syrevan.bjxtalents.share";
    public static final String shareLogoPathExtraKey = "cn.com.syrevan.bjxtalents.share_logo_path";

    /**
     * Consecutive ints 0 through 9, named so they can mark positions or label switch cases.
     */
    public static final int index0A = 0;
    public static final int index1A = 1;
    public static final int index2A = 2;
    public static final int index3A = 3;
    public static final int index4A = 4;
    public static final int index5A = 5;
    public static final int index6A = 6;
    public static final int index7A = 7;
    public static final int index8A = 8;
    public static final int index9A = 9;
    public static final String mainIntentKey = "intent_2_main";

    // Common data dictionary default values: {display text, code}
    public static final Object[][] nationwideRegionOptions = {
            {"全国", 0}
    };
    /**
     * Each table is an array of two-element rows: row[0] is the text shown to the user and row[1]
     * is the code. Elements are Objects, so readers cast, and row[1] here is an Integer. Province
     * codes lie between 1001 and 1037 but follow no numeric order and skip 1020 and 1033, so a
     * code must be found by scanning rows, not from its position; row 0, for instance, carries
     * 1002. The nationwide row above uses code 0, which no province row uses.
     */
    public static final Object[][] provinceOptions = {
            {"北京", 1002}, {"天津", 1026}, {"河北", 1009},
            {"山西", 1022}, {"内蒙古", 1018}, {"辽宁", 1017},
            {"吉林", 1014}, {"黑龙江", 1011}, {"上海", 1024},
            {"江苏", 1015}, {"浙江", 1030}, {"安徽", 1001},
            {"福建", 1003}, {"江西", 1016}, {"山东", 1021},
            {"河南", 1010}, {"湖北", 1012}, {"湖南", 1013},
            {"广东", 1005}, {"广西", 1006}, {"海南", 1008},
            {"重庆", 1031}, {"四川", 1025}, {"贵州", 1007},
            {"云南", 1029}, {"西藏", 1027}, {"陕西", 1023},
            {"甘肃", 1004}, {"青海", 1034}, {"宁夏", 1019},
            {"新疆", 1028}, {"香港", 1035}, {"澳门", 1036},
            {"台湾", 1037}, {"海外", 1032}
    };

    /**
     * Sixteen rows use each code from 1 to 16 once, in mixed order: row 0 carries 13 and row 3
     * carries 1. As with every table here, final fixes only the array reference, so assigning to
     * an element changes the shared table for all readers.
     */
    public static final Object[][] companyNatureOptions = {
            {"不限", 13}, {"上市公司", 14}, {"民营企业", 15},
            {"行政机关", 1}, {"社会团体", 2}, {"事业单位", 3},
            {"国有企业", 4}, {"乡镇企业", 8}, {"私营企业", 9},
            {"股份公司", 10}, {"外资企业", 11}, {"合资企业", 12},
            {"外商独资", 5}, {"三资企业", 6}, {"集体企业", 7},
            {"有限公司", 16}
    };
    /**
     * Codes 1 to 5 fill rows 0 to 4 and code 0 sits in the last row, index 5, so here a row's
     * position is never its code.
     */
    public static final Object[][] workExperienceOptions = {
            {"应届毕业生", 1}, {"3年及以下", 2}, {"3-5年", 3},
            {"5-10年", 4}, {"10年以上", 5}, {"不限经验", 0}
    };

    /**
     * Ten rows: codes 2 to 9 sit in rows 0 to 7, then 1 in row 8 and 11 in row 9. No row carries
     * 10, so a lookup of 10 finds nothing and callers need a fallback.
     */
    public static final Object[][] educationOptions = {
            {"初中", 2}, {"高中", 3}, {"中技", 4},
            {"中专", 5}, {"大专", 6}, {"本科", 7},
            {"硕士", 8}, {"博士", 9}, {"博士后", 1},
            {"不要求", 11}
    };

    /**
     * Fifty-six rows whose codes run from 1 to 56 in order, so the code is always the row index
     * plus one; code 10, for example, is at index 9. Inserting a row anywhere but the end would
     * break that relation.
     */
    public static final Object[][] ethnicityOptions = {
            {"汉族", 1}, {"蒙古族", 2}, {"回族", 3},
            {"藏族", 4}, {"维吾尔族", 5}, {"苗族", 6},
            {"彝族", 7}, {"壮族", 8}, {"布依族", 9},
            {"朝鲜族", 10}, {"满族", 11}, {"侗族", 12},
            {"瑶族", 13}, {"白族", 14}, {"土家族", 15},
            {"哈尼族", 16}, {"哈萨克族", 17}, {"傣族", 18},
            {"黎族", 19}, {"僳僳族", 20}, {"佤族", 21},
            {"畲族", 22}, {"高山族", 23}, {"拉祜族", 24},
            {"水族", 25}, {"东乡族", 26}, {"纳西族", 27},
            {"景颇族", 28}, {"柯尔克孜族", 29}, {"土族", 30},
            {"达斡尔族", 31}, {"仫佬族", 32}, {"羌族", 33},
            {"布朗族", 34}, {"撒拉族", 35}, {"毛南族", 36},
            {"仡佬族", 37}, {"锡伯族", 38}, {"阿昌族", 39},
            {"普米族", 40}, {"塔吉克族", 41}, {"怒族", 42},
            {"乌孜别克族", 43}, {"俄罗斯族", 44}, {"鄂温克族", 45},
            {"德昂族", 46}, {"保安族", 47}, {"裕固族", 48},
            {"京族", 49}, {"塔塔尔族", 50}, {"独龙族", 51},
            {"鄂伦春族", 52}, {"赫哲族", 53}, {"门巴族", 54},
            {"珞巴族", 55}, {"基诺族", 56}
    };

    /**
     * Eight rows with codes 1 to 8 in order, so code n sits at index n - 1.
     */
    public static final Object[][] englishExamOptions = {
            {"大学英语考试四级", 1}, {"大学英语考试六级", 2}, {"英语专业四级", 3},
            {"英语专业八级", 4}, {"TOEFL", 5}, {"GRE", 6},
            {"IELTS", 7}, {"其他考试", 8}
    };

    /**
     * Eleven rows with codes 0 to 10. Row 0 has an empty label with code 0, and the last two rows
     * are out of order: index 9 carries code 10 and index 10 carries code 9. Using a code as an
     * index would therefore return the wrong label for those two.
     */
    public static final Object[][] foreignLanguageOptions = {
            {"", 0}, {"英语", 1}, {"普通话", 2}, {"日语", 3},
            {"德语", 4}, {"法语", 5}, {"韩语", 6},
            {"西班牙语", 7}, {"阿拉伯语", 8}, {"俄语", 10}, {"其他", 9}
    };
    /**
     * Eight rows: first an empty label with code 8, then codes 1 to 7. Using code 8 as an index
     * would pass the last index, 7, and throw ArrayIndexOutOfBoundsException, so look rows up by
     * code.
     */
    public static final Object[][] languageLevelOptions = {
            {"", 8}, {"四级", 1}, {"六级", 2}, {"八级", 3},
            {"母语", 4}, {"精通", 5}, {"良好", 6}, {"熟练", 7}
    };

    /**
     * Four rows whose codes 0 to 3 equal their indexes, so in this table a code can index the rows
     * directly.
     */
    public static final Object[][] resumePrivacyOptions = {
            {"完全保密", 0}, {"对我投递的企业公开", 1},
            {"对所有企业公开", 2}, {"完全公开", 3}
    };

    /**
     * Five rows with codes 1 to 5 in order, so the index is the code minus one.
     * availabilityOptions and jobSeekingStatusOptions follow the same pattern with five and three
     * rows.
     */
    public static final Object[][] politicalStatusOptions = {
            {"团员", 1}, {"预备党员", 2}, {"党员", 3},
            {"群众", 4}, {"其他民主党派", 5}
    };

    /**
     * Twelve rows whose codes 0 to 11 equal their indexes, so code 11 is the last row.
     */
    public static final Object[][] workYearsOptions = {
            {"应届毕业生", 0}, {"一年", 1}, {"二年", 2},
            {"三年", 3}, {"四年", 4}, {"五年", 5},
            {"六年", 6}, {"七年", 7}, {"八年", 8},
            {"九年", 9}, {"十年", 10}, {"十年以上", 11}
    };

    /**
     * This is the only table whose codes are Strings, not Integers, so casting row[1] to Integer
     * here throws ClassCastException. Keeping them as text preserves leading zeros: "01" stays
     * "01", where an int would reduce it to 1. Codes are two or four characters long, and each
     * four-character code begins with a two-character code from this table ("0822" with "08",
     * "1311" with "13").
     */
    public static final Object[][] industryCodeOptions = {
            {"风电", "01"}, {"核电", "02"}, {"水电", "03"},
            {"火电", "04"}, {"光伏", "05"}, {"电气", "08"},
            {"环保", "11"}, {"工程", "13"}, {"电力信息化", "14"},
            {"售电", "17"}, {"储能", "0822"}, {"轨道工程", "1311"}
    };
    public static final Object[][] availabilityOptions = {
            {"一周以内", 1}, {"一个月以内", 2}, {"一至三个月", 3},
            {"三个月以后", 4}, {"面议", 5}
    };

    public static final Object[][] jobSeekingStatusOptions = {
            {"我正在主动找工作可以快速到岗", 1}, {"如果有更好的机会我愿意考虑", 2},
            {"我目前不找工作看看行情", 3}
    };

    /**
     * The request fields as one JSON object text; lists become arrays and JSONObject values stay
     * objects.
     */
    public static String toJsonString(HashMap<String, Object> params) {
        // The map goes straight to the org.json constructor, so the entries it holds at call time
        // are what the output contains. A HashMap has no fixed iteration order, so key order in
        // the text can vary and the receiver must match fields by name. For example, a map holding
        // ID with 5 gives {"ID":5}.
        return new JSONObject(params).toString();
    }
}
