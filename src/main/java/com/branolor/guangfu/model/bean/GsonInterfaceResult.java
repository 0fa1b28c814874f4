package com.branolor.guangfu.model.bean;

import java.util.List;

/**
 * Reply whose payload is a list of T.
 */
public class GsonInterfaceResult<T> {

    private Status status;
    private List<T> data;
}
