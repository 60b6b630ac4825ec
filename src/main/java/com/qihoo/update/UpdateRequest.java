package com.qihoo.update;

import java.util.ArrayList;
import java.util.List;

public class UpdateRequest {
    public String url;
    public int id;
    UpdateListener listener;
    public List updateInfos = new ArrayList();
}
