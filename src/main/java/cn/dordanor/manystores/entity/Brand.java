/*
 * One brand entry with id, name and image, read-only and filled from a list response.
 */
package cn.dordanor.manystores.entity;

public class Brand {

    private String brandId;
    private String brandName;
    private String brandImg;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandImg() {
        return brandImg;
    }
}
