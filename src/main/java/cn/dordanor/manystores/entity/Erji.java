/*
 * One second-level category with id, name and image, read-only after deserialization.
 */
package cn.dordanor.manystores.entity;

public class Erji {

    private String typeId;
    private String typeName;
    private String typeImg;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeImg() {
        return typeImg;
    }
}
