/*
 * Holds picked image URIs; getAttachment returns the live list, so callers add to it directly.
 */
package com.elretra.manager.teachermodule.response;

import java.util.ArrayList;
import java.util.List;

public class JiaXiaoPublishModel {
    /** The picked images' URIs. */
    private ArrayList<String> attachment = new ArrayList<>();

    public List<String> getAttachment() { return attachment; }
}
