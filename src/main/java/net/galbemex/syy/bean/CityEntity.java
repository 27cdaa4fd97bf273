package net.galbemex.syy.bean;

/**
 * Answer of HomeService.getAreaList; no member is read yet.
 */
public class CityEntity {
}
