/*
 * Read-only address record that is Serializable, so it can travel in an Intent extra and be nested
 * inside Order; with no setters, its values come only from deserialization.
 */
package cn.dordanor.manystores.entity;

import java.io.Serializable;

/**
 * 收货地址（AddressList 接口的一项；isDefault "1" 为默认地址）
 */
public class Addresses implements Serializable {

    private String addressId;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String address;
    /**
     * Kept as text rather than a boolean, so callers compare strings.
     */
    private String isDefault;

    public String getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
