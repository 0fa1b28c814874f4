/*
 * Renders every row of the resume page off-screen and compares each one, as its view type plus its
 * visible texts, with the expected resume. The page is reached the way a user gets there: through
 * the recruit tab's resume list and the edit action on its first resume.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.texts;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCvActivityTest {
    /** Each row of the resume page: its view type, then its texts. */
    static List<String> sections(MyCvActivity cv) {
        RecyclerView list = cv.findViewById(R.id.recyclerView);
        // The adapter is polled for before any row is read, since it is not set the moment the
        // screen opens.
        Run.until(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder of its own view type under a throwaway parent, so
            // rows beyond the screen are bound too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(cv), adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // texts starts with "|", so a row of type 3 reads "3|工作经历|...".
            rows.add(adapter.getItemViewType(i) + texts(holder.itemView));
        }
        return rows;
    }

    static MyCvActivity open() {
        ResumeListActivity resumes = ResumeListActivityTest.openFromRecruitTab();
        ((RecyclerView) resumes.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tv_edit).performClick();
        // Run.next returns the MyCvActivity started by that edit click.
        return Run.next(MyCvActivity.class);
    }

    @Test
    public void theResumeShowsEverySectionInTheCodesOrder() {
        // Types run from 0 to 9 in order; the second work row repeats type 3 without the 工作经历
        // title, and type 9 shows nothing but its title.
        assertEquals(Arrays.asList(
                "0|张工|本科 | 五年 | 36岁 | 汉族 | 党员 | 已婚|现居住于北京市海淀区 | 河北省石家庄市户口",
                "1|自我评价|五年电网调度与变电站运维经验，熟悉继电保护与自动化系统，做事踏实，善于沟通。",
                "2|求职意向|期望从事行业：电气,光伏|期望从事职位：电气工程师|期望工作地区：北京,上海|期望月薪：12000 元/月"
                        + "|求职状态：如果有更好的机会我愿意考虑|到岗时间：一个月以内",
                "3|工作经历|华北电网调度中心|2019年07月 - 至今|调度工程师|负责地区电网的日常调度运行、事故处理和检修计划。",
                "3|石家庄供电公司|2016年07月 - 2019年06月|变电运维员|负责220kV变电站的巡视、倒闸操作与设备维护。",
                "4|教育经历|华北电力大学|2012年09月 - 2016年07月|本科|电气工程及其自动化|主修电力系统分析、继电保护、高电压技术。",
                "5|培训经历|国网技术学院|2018年03月|继电保护高级培训|山东济南|结业证书|系统学习了线路与主变保护的整定计算。",
                "6|语言能力|英语|掌握程度：良好|日语|掌握程度：良好",
                "7|所获证书|高压电工作业证|2017年06月|应急管理部门|特种作业操作证。",
                "8|专业技能|熟练使用AutoCAD、PSCAD；持有高压电工证；英语读写良好。",
                "9|简历评价"), sections(open()));
    }
}
