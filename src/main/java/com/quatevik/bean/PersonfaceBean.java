package com.quatevik.bean;

/**
 * Answer of the face-photo request (app/itruscloud/personface); no caller reads a field.
 */
public class PersonfaceBean {
}
