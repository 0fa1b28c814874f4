package cn.com.syrevan.electricityheadline.bean.recruit;

import java.util.ArrayList;

/**
 * Reply of the recruitment server whose payload is a list. DataUpdataState 1 tells that the
 * list (for example the city table) has new content.
 */
public class RecruitCommonListBean<T> {

    private int State;
    private String PromptMessage;
    private int DataUpdataState;
    private ArrayList<T> ResultData;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getPromptMessage() {
        return PromptMessage;
    }

    public void setPromptMessage(String promptMessage) {
        PromptMessage = promptMessage;
    }

    public int getDataUpdataState() {
        return DataUpdataState;
    }

    public void setDataUpdataState(int dataUpdataState) {
        DataUpdataState = dataUpdataState;
    }

    public ArrayList<T> getResultData() {
        return ResultData;
    }

    public void setResultData(ArrayList<T> resultData) {
        ResultData = resultData;
    }
}
