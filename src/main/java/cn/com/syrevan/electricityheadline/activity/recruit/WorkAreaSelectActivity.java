/*
 * Builds the work-area picker: a province list and a city list side by side, fed from the
 * ProvinceBean rows stored in Realm. The incoming selection string is parsed and matched by ID
 * against the province list's own rows and their child cities. Those row objects seed
 * ProvinceAdapter2's selection, which CityAdapter2 is then given. Tapping a province swaps the
 * city list to that province's children, and each city selection change redraws both lists and the
 * selected bar. Confirm sends the adapter's selection back as a string result and closes the
 * screen.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.CityAdapter2;
import cn.com.syrevan.electricityheadline.adapter.recruit.ProvinceAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.ProvinceAdapter2;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.RealmUtils;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.util.ArrayList;

/**
 * Picks the expected work areas: whole provinces (their check box) or cities (a province row lists
 * its cities), five at most together, from the city table App stored. The current choice comes in
 * and the new one goes back under AppConstants2.dataKeyStr1 in the form of
 * CommonUtils.buildCityString.
 */
public class WorkAreaSelectActivity extends BaseFragmentActivity {

    /**
     * Holds the selected provinces and cities that the confirm button reads, and is given the
     * count text, the tag layout and the selected bar when it is created.
     */
    private ProvinceAdapter2 provinceAdapter;
    /**
     * Shows the cities of the province row tapped last.
     */
    private CityAdapter2 cityAdapter;
    private LinearLayout selectedLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_work_area_select);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rc_expect_work_area);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        selectedLayout = (LinearLayout) findViewById(R.id.layoutSelected);
        provinceAdapter = new ProvinceAdapter2(this, (TextView) findViewById(R.id.tvCount),
                (WarpLinearLayout) findViewById(R.id.warpLinearLayout), selectedLayout);
        cityAdapter = new CityAdapter2(this);
        RecyclerView provinceList = (RecyclerView) findViewById(R.id.rvProvince);
        provinceList.setLayoutManager(new LinearLayoutManager(this));
        provinceList.setAdapter(provinceAdapter);
        RecyclerView cityList = (RecyclerView) findViewById(R.id.rvCity);
        cityList.setLayoutManager(new LinearLayoutManager(this));
        cityList.setAdapter(cityAdapter);

        // The rows come from ProvinceAdapter.withSpacerRows over every stored ProvinceBean, and
        // the matching below walks these rows, spacer rows included.
        provinceAdapter.setProvinces(ProvinceAdapter.withSpacerRows(RealmUtils.findAll(ProvinceBean.class)));
        ArrayList<ProvinceBean> provinces = new ArrayList<>();
        ArrayList<CityBean> cities = new ArrayList<>();
        // Taken from the list's own rows, so the chosen ones show checked.
        ArrayList current = CommonUtils.parseCityTree(getIntent().getStringExtra(AppConstants2.dataKeyStr1));
        // When parseCityTree returns null, both lists stay empty and the screen opens with nothing
        // chosen.
        if (current != null) {
            for (ProvinceBean row : provinceAdapter.getProvinces()) {
                // Index 0 of the parsed result holds the provinces and index 1 the cities; an ID
                // that appears twice in the string adds the same row twice.
                for (ProvinceBean p : (ArrayList<ProvinceBean>) current.get(0)) {
                    if (p.getID() == row.getID()) provinces.add(row);
                }
                // Cities are searched under every row, so a chosen city is found whichever
                // province it sits under.
                for (CityBean city : row.getChildlist()) {
                    for (CityBean c : (ArrayList<CityBean>) current.get(1)) {
                        if (c.getID() == city.getID()) cities.add(city);
                    }
                }
            }
        }
        // Seeding has to come before the two CityAdapter2 calls, which read the selection back
        // from provinceAdapter.
        provinceAdapter.reloadTags(provinces);
        provinceAdapter.setSelectedCities(cities);
        cityAdapter.setSelectedProvinces(provinceAdapter.getSelectedProvinces());
        cityAdapter.setSelectedCities(provinceAdapter.getSelectedCities());
        showSelectedLayout();

        provinceAdapter.setOnItemClickListener(new ProvinceAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ProvinceBean province = provinceAdapter.getProvinces().get(position);
                // The city list gets a new list holding the province's children rather than the
                // province's own list.
                cityAdapter.setCities(new ArrayList<>(province.getChildlist()));
            }
        });
        cityAdapter.setSelectionListener(new CityAdapter2.SelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                // Redraws the city checks, then the province tags, then the selected bar, so all
                // three show the same selection.
                cityAdapter.notifyDataSetChanged();
                provinceAdapter.refreshTags();
                showSelectedLayout();
            }
        });
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result holds the selection in the form buildCityString makes; leaving
                // through the back view finishes with no result set, which the caller receives as
                // RESULT_CANCELED.
                setResult(RESULT_OK, new Intent().putExtra(AppConstants2.dataKeyStr1,
                        CommonUtils.buildCityString(provinceAdapter.getSelectedProvinces(), provinceAdapter.getSelectedCities())));
                finish();
            }
        });
    }

    private void showSelectedLayout() {
        // The bar shows when at least one province or city is chosen: 1 province and 2 cities
        // gives 3 and VISIBLE, while 0 hides it with GONE.
        int count = provinceAdapter.getSelectedProvinces().size() + provinceAdapter.getSelectedCities().size();
        selectedLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
