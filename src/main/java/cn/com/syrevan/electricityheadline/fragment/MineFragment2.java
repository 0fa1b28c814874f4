package cn.com.syrevan.electricityheadline.fragment;

/**
 * The "mine" tab of the environment package: the same tab as {@link MineFragment}.
 */
public class MineFragment2 extends MineFragment {
}
