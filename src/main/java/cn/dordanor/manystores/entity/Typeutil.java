/*
 * One first-level category with its second-level list attached.
 */
package cn.dordanor.manystores.entity;

import java.util.ArrayList;
import java.util.List;

public class Typeutil {

    private String typeId;
    private String typeName;
    /**
     * Starts as an empty list, so callers can iterate before setErjiliErjis replaces it; a setter
     * or deserializer can still store null here.
     */
    private List<Erji> erjiliErjis = new ArrayList<>();

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<Erji> getErjiliErjis() {
        return erjiliErjis;
    }

    public void setErjiliErjis(List<Erji> erjiliErjis) {
        this.erjiliErjis = erjiliErjis;
    }
}
