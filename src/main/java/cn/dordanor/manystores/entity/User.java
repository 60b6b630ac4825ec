/*
 * Logged-in user data: id is read-only, name and image have setters so the held object can be
 * updated in place, and gender can be set but not read here.
 */
package cn.dordanor.manystores.entity;

/**
 * 登录用户
 */
public class User {

    private String id;
    private String name;
    private String image;
    private String gender;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
