/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.ixbevia.water.bean;

public class MediaBean {

}
