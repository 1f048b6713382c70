/*
 * Named node that holds the meshes read beneath it, its local transform vectors and a geometric
 * matrix built from scale, rotation and translation; the importer's getGroup fills the public
 * fields directly.
 */
package com.melverio.game.racingengine.model.parser;

import com.melverio.game.racingengine.core.Mesh;
import com.melverio.game.racingengine.math.Matrix4f;
import com.melverio.game.racingengine.math.Vector3f;

import java.util.ArrayList;

public class MeshGroup {
    public ArrayList<Mesh> Meshs = new ArrayList<Mesh>();
    public String Name;

    public Vector3f localTranslation = new Vector3f();
    public Vector3f localRotation = new Vector3f();
    public Vector3f localScaling = new Vector3f();
    public Vector3f preRotation = new Vector3f();
    public Vector3f postRotation = new Vector3f();
    public Matrix4f GeometricM = new Matrix4f();

    public MeshGroup(String name){
        this.Name = name;
    }
}
