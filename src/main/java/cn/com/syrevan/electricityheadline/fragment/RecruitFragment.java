package cn.com.syrevan.electricityheadline.fragment;

/**
 * The recruitment tab of the main package: the same screen as the environment package's
 * fragment.recruit.RecruitFragment, which tells the two apart where they differ (the default
 * industry channel, through CommonUtils.getEnvironmentFlag).
 */
public class RecruitFragment extends cn.com.syrevan.electricityheadline.fragment.recruit.RecruitFragment {
}
