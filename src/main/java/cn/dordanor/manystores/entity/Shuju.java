/*
 * Immutable pairing of a first-level category id with its sub-categories, set once in the
 * constructor; the list is stored by reference.
 */
package cn.dordanor.manystores.entity;

import java.util.List;

/**
 * 一级分类 id 与它的二级分类
 */
public class Shuju {

    private String typeId;
    private List<Erji> erjis;

    public Shuju(String typeId, List<Erji> erjis) {
        this.typeId = typeId;
        this.erjis = erjis;
    }
}
