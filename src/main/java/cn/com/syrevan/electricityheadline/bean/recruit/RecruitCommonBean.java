package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * Reply of the recruitment server: State 1 means success, PromptMessage is the text to show,
 * ResultData the payload.
 */
public class RecruitCommonBean<T> {

    private int State;
    private String PromptMessage;
    private T ResultData;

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

    public T getResultData() {
        return ResultData;
    }

    public void setResultData(T resultData) {
        ResultData = resultData;
    }
}
