/*
 * Numeric tags that mark record types in the importer's stream; value() gives the number compared
 * against each tag that is read.
 */
package com.melverio.game.racingengine.model.parser;

public enum FBXNodeAttributeType {

    NULL(1),
    SKELETON(3),
    MESH(4);

    private final int _type;

    FBXNodeAttributeType(int type){
        _type = type;
    }

    public int value(){
        return _type;
    }

}
