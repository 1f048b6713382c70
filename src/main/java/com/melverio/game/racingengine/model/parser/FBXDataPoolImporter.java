/*
 * Reads a binary scene stream into lists of meshes, skeletons with their animations, and mesh
 * groups. getModelPool reads a byte-order flag and a header, then loops over integer type tags
 * until -1, handing each record to getMesh, getSkeleton or getGroup. Each reader consumes its
 * fields strictly in stream order, so any change to a read sequence must match the writer of the
 * file. The byte order is kept in the static ORDER and the bone layout in the global
 * Racing.testFlag, both set before any record is read. After the loop, bindClusterData copies skin
 * cluster data from the meshes onto the bones of matching skeletons.
 */
package com.melverio.game.racingengine.model.parser;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.animation.Animation;
import com.melverio.game.racingengine.animation.AnimationTrack;
import com.melverio.game.racingengine.animation.Bone;
import com.melverio.game.racingengine.animation.KeyFrame;
import com.melverio.game.racingengine.animation.Skeleton;
import com.melverio.game.racingengine.core.FacesBufferedList;
import com.melverio.game.racingengine.core.Mesh;
import com.melverio.game.racingengine.core.UvBufferList;
import com.melverio.game.racingengine.core.Vector3BufferList;
import com.melverio.game.racingengine.core.Vertices;
import com.melverio.game.racingengine.core.texture.TextureList;
import com.melverio.game.racingengine.math.Matrix4f;
import com.melverio.game.racingengine.math.Vector3f;
import com.melverio.game.racingengine.vos.TextureVo;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public class FBXDataPoolImporter {
    public ArrayList<Mesh> meshs = new ArrayList<Mesh>();
    public ArrayList<Skeleton> skeletons = new ArrayList<Skeleton>();
    public ArrayList<Animation> animations = new ArrayList<Animation>();
    public ArrayList<MeshGroup> groups = new ArrayList<MeshGroup>();
    /**
     * Static, so each call to getModelPool overwrites it for every instance; getMesh uses it to
     * decode the raw index bytes.
     */
    public static ByteOrder ORDER = ByteOrder.LITTLE_ENDIAN;

    /**
     * The skeleton gets one root bone; getBone reads the whole hierarchy beneath it recursively
     * and adds keyframe tracks to the given animation.
     */
    private static Skeleton getSkeleton(Animation animation, InputStream istream) throws IOException {
        Skeleton skeleton = new Skeleton();
        Bone rootnode = getBone(animation, istream);
        skeleton.addRootBone(rootnode);
        return skeleton;
    }

    /**
     * A skeleton is chosen for a mesh only by checking whether the first cluster's linkId resolves
     * to one of its bones; every cluster of that mesh is then copied to the bone with the same id.
     * Meshes with no clusters are skipped. Bones receive references to the cluster's arrays and
     * matrices, so the two share them afterwards.
     */
    private void bindClusterData() {
        for (Mesh mesh : meshs) {
            for (Skeleton sk : skeletons) {
                if (mesh.clusterList.size() > 0 && sk.getBone(mesh.clusterList.get(0).linkId) != null) {
                    for (FBXCluster cluster : mesh.clusterList) {
                        Bone bone = sk.getBone(cluster.linkId);
                        bone.linkIndeices = cluster.linkIndeices;
                        bone.weightValues = cluster.weightValues;
                        bone.setLinkMode(cluster.linkMode);
                        bone.transformMatrix = cluster.transformMatrix;
                        bone.transformLinkMatrix = cluster.transformLinkMatrix;
                    }
                }
            }
        }
    }

    /**
     * Record layout: link id, link mode, a count n, n ints of vertex indices, n float weights,
     * then local translation, rotation and scale, then link translation, rotation and scale.
     * Matrix4f.set receives them as scale, rotation, translation, the reverse of reading order.
     */
    private static FBXCluster getCluster(InputStream istream) throws IOException {
        FBXCluster cluster = new FBXCluster();
        cluster.linkId = ReadCommon.readLong(istream);
        cluster.linkMode = ReadCommon.readInt(istream);
        int indexRelateCount = ReadCommon.readInt(istream);
        cluster.linkIndeices = ReadCommon.getIntArray(istream, indexRelateCount);
        cluster.weightValues = ReadCommon.getFloatArray(istream, indexRelateCount);
        Vector3f LT = ReadCommon.readVector3(istream);
        Vector3f LR = ReadCommon.readVector3(istream);
        Vector3f LS = ReadCommon.readVector3(istream);
        cluster.transformMatrix.set(LS, LR, LT);
        Vector3f GT = ReadCommon.readVector3(istream);
        Vector3f GR = ReadCommon.readVector3(istream);
        Vector3f GS = ReadCommon.readVector3(istream);
        cluster.transformLinkMatrix.set(GS, GR, GT);
        return cluster;
    }

    /**
     * Record layout: id, name, eight transform vectors, control points, the control-point map,
     * indices, vertices, normals, UV sets, UV indices, a texture list ended by -1, then skin
     * clusters.
     */
    private static Mesh getMesh(InputStream istream) throws IOException {
        long uniqueID = ReadCommon.readLong(istream);
        String name = ReadCommon.readString(istream);

        Vector3f localTranslation = ReadCommon.readVector3(istream);
        Vector3f localRotation = ReadCommon.readVector3(istream);
        Vector3f localScaling = ReadCommon.readVector3(istream);
        Vector3f preRotation = ReadCommon.readVector3(istream);
        Vector3f postRotation = ReadCommon.readVector3(istream);
        Vector3f gt = ReadCommon.readVector3(istream);
        Vector3f gr = ReadCommon.readVector3(istream);
        Vector3f gs = ReadCommon.readVector3(istream);

        // Both the control-point count and the map count are stored ahead of their arrays; the map
        // is kept as vertexToControl.
        int controlCount = ReadCommon.readBigInt(istream);
        Vector3f controlPoints[] = ReadCommon.getVector3Array(istream, controlCount);

        int refCount = ReadCommon.readBigInt(istream);
        int mapPointers[] = ReadCommon.getIntArray(istream, refCount);

        //read index (face vertex)
        int indexCount = ReadCommon.readBigInt(istream);
        // Two bytes per index, so 300 indices take 600 bytes, in the file's order (ORDER). GL
        // reads them in native order, so the buffer is put in native order.
        byte[] buffer = new byte[indexCount * 2];
        ByteBuffer bb = ByteBuffer.allocateDirect(indexCount * 2);
        bb.order(ByteOrder.nativeOrder());
        new DataInputStream(istream).readFully(buffer, 0, indexCount * 2);
        // Wrapping the raw bytes with ORDER decodes each short as the file wrote it, and putting
        // it into the native-ordered view stores it for GL.
        bb.asShortBuffer().put(ByteBuffer.wrap(buffer).order(ORDER).asShortBuffer());
        // A fresh view from byte 0 covers all indexCount shorts.
        ShortBuffer indecesBuffer = bb.rewind().asShortBuffer();
        indecesBuffer.position(0);

        //read vertices
        int vertexCount = ReadCommon.readBigInt(istream);
        // Normals follow right after this buffer and must be read even though they are dropped, or
        // every later field would be misaligned.
        FloatBuffer vertexBuffer = ReadCommon.getFloatBuffer(istream, vertexCount);

        // normals are read but not used
        ReadCommon.getFloatBufferList(istream);

        //read uv
        ArrayList<FloatBuffer> uvSets = ReadCommon.getFloatBufferList(istream);
        // UV index data is read only to move the stream past it.
        int uvIndexCount = ReadCommon.readBigInt(istream);
        ReadCommon.getFloatBuffer(istream, uvIndexCount);


        TextureList texList = getTextureList(istream);

        // Both lists are sized by indexCount rather than vertexCount.
        Vector3BufferList vertices = new Vector3BufferList(vertexBuffer, indexCount);
        // Only the first UV set is used, so a mesh record needs at least one set.
        UvBufferList uv = new UvBufferList(uvSets.get(0), indexCount);
        Vertices vertexlist = new Vertices(vertices, uv, null, null);
        // Every three indices form one face, so 300 indices give 100 faces; integer division drops
        // any leftover.
        FacesBufferedList faceslist = new FacesBufferedList(indecesBuffer, indexCount / 3);

        Mesh mesh = new Mesh(vertexlist, texList, faceslist);
        mesh.UniqueID = uniqueID;
        mesh.Name = name;
        mesh.vertexToControl = mapPointers;
        mesh.controlPoints = controlPoints;


        mesh.localTranslation.set(localTranslation);
        mesh.localRotation.set(localRotation);
        mesh.localScaling.set(localScaling);
        mesh.preRotation.set(preRotation);
        mesh.postRotation.set(postRotation);
        // Built from scale, rotation and translation, in the same argument order as the cluster
        // matrices.
        mesh.GeometricM.set(gs,gr,gt);


        // Clusters are the last part of a mesh record; they are only collected here and are bound
        // to bones later by bindClusterData.
        int clusterCount = ReadCommon.readBigInt(istream);
        for(int i=0; i< clusterCount; i++){
            FBXCluster cluster = getCluster(istream);
            mesh.clusterList.add(cluster);
        }

        return mesh;
    }

    /**
     * Reads one bone and, recursively, all its descendants depth-first, so a child's whole subtree
     * comes before its next sibling in the stream.
     */
    private static Bone getBone(Animation animation, InputStream istream) throws IOException {
        long uniqueID = ReadCommon.readLong(istream);
        String name = ReadCommon.readString(istream);
        int type = ReadCommon.readInt(istream);
        Vector3f LT = ReadCommon.readVector3(istream);
        Vector3f LR = ReadCommon.readVector3(istream);
        Vector3f LS = ReadCommon.readVector3(istream);
        Vector3f PreR = ReadCommon.readVector3(istream);
        Vector3f PostR = ReadCommon.readVector3(istream);

        Bone bone = new Bone();
        bone.setId(uniqueID);
        bone.setName(name);
        bone.setType(type);
        bone.setLT(LT);
        bone.setLR(LR);
        bone.setLS(LS);
        bone.setPreR(PreR);
        bone.setPostR(PostR);

        // Three global transform vectors are present only when the header's test flag was 1;
        // reading them otherwise would shift every later field.
        if (Racing.testFlag) {
            Vector3f GT = ReadCommon.readVector3(istream);
            Vector3f GR = ReadCommon.readVector3(istream);
            Vector3f GS = ReadCommon.readVector3(istream);
            Matrix4f m = new Matrix4f();
            m.set(GS,GR,GT);
            bone.testGlobalTransfromMatrix = m;
        }

        // A track is created only when the bone has keyframes; update runs after all frames are
        // added, then the track is bound to this bone and added to the animation shared by the
        // whole skeleton.
        int keyFrameCount = ReadCommon.readInt(istream);
        if (keyFrameCount > 0) {
            AnimationTrack curve = new AnimationTrack();
            for (int i = 0; i < keyFrameCount; i++) {
                KeyFrame frame = getKeyFrame(istream);
                curve.addKeyFrame(frame);
            }
            curve.update();
            curve.bindNode(bone);
            animation.addTrack(curve);
        }

        // Each child is read by the same recursive call and then linked both ways, as child of
        // this bone and with this bone as its parent.
        int childCount = ReadCommon.readInt(istream);
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                Bone child = getBone(animation, istream);
                bone.addChild(child);
                child.setParent(bone);
            }
        }
        return bone;
    }

    /**
     * Time is stored as a long, followed by position, rotation and scale vectors.
     */
    private static KeyFrame getKeyFrame(InputStream istream) throws IOException {
        long time = ReadCommon.readLong(istream);
        Vector3f position = ReadCommon.readVector3(istream);
        Vector3f rotation = ReadCommon.readVector3(istream);
        Vector3f scale = ReadCommon.readVector3(istream);
        return new KeyFrame(time, position, rotation, scale);

    }

    /**
     * Each texture entry starts with a long tag and the list ends at a tag of -1; apart from this
     * end test the tag value is not used. For example, tag, name and four floats, then the next
     * tag.
     */
    private static TextureList getTextureList(InputStream istream) throws IOException {
        TextureList textures = new TextureList();
        long typeflag = ReadCommon.readLong(istream);
        while (typeflag != -1) {
            String filename = ReadCommon.readString(istream);
            float offsetU = ReadCommon.readFloat(istream);
            float offsetV = ReadCommon.readFloat(istream);
            float scaleU = ReadCommon.readFloat(istream);
            float scaleV = ReadCommon.readFloat(istream);

            TextureVo texture = new TextureVo(filename);
            texture.offsetU = offsetU;
            texture.offsetV = offsetV;
            texture.scaleU = scaleU;
            texture.scaleV = scaleV;
            textures.add(texture);
            typeflag = ReadCommon.readLong(istream);
        }
        return textures;
    }

    /**
     * A group record holds its name, eight transform vectors, then tagged child records until -1.
     */
    private static MeshGroup getGroup(ArrayList<Mesh> meshPool, InputStream istream) throws IOException {

        //read node name
        String name = ReadCommon.readString(istream);
        MeshGroup group = new MeshGroup(name);

        Vector3f localTranslation = ReadCommon.readVector3(istream);
        Vector3f localRotation = ReadCommon.readVector3(istream);
        Vector3f localScaling = ReadCommon.readVector3(istream);
        Vector3f preRotation = ReadCommon.readVector3(istream);
        Vector3f postRotation = ReadCommon.readVector3(istream);
        Vector3f gt = ReadCommon.readVector3(istream);
        Vector3f gr = ReadCommon.readVector3(istream);
        Vector3f gs = ReadCommon.readVector3(istream);

        group.localTranslation = localTranslation;
        group.localRotation = localRotation;
        group.localScaling = localScaling;
        group.preRotation = preRotation;
        group.postRotation = postRotation;
        group.GeometricM.set(gs, gr, gt);

        int tagType = ReadCommon.readBigInt(istream);
        while (tagType != -1) {
            // Only a MESH tag reads a payload; any other tag value just moves on to read the next
            // tag.
            if (tagType == FBXNodeAttributeType.MESH.value()) {
                Mesh mesh = getMesh(istream);
                // The mesh goes into the shared pool as well as the group, so bindClusterData also
                // sees meshes nested in groups.
                meshPool.add(mesh);
                group.Meshs.add(mesh);
            }
            tagType = ReadCommon.readBigInt(istream);
        }
        return group;
    }

    public void getModelPool(InputStream is) throws IOException {
        // Buffered so that the many small reads of the record readers do not each hit the
        // underlying stream.
        BufferedInputStream bis = new BufferedInputStream(is);
        //use back door to test file is little or bing endian
        int orderFlag = bis.read();
        // A first byte of 1 means big endian, any other value little endian.
        ORDER = orderFlag == 1 ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
        //file version
        ReadCommon.readBigInt(bis);
        //time range that the animation hold
        ReadCommon.readBigInt(bis);
        //test flag
        int testFlag = ReadCommon.readBigInt(bis);
        // Sets a global flag that getBone reads to decide the bone layout, for this file alone.
        Racing.testFlag = testFlag == 1;

        // Top-level records follow the header, each introduced by a tag from FBXNodeAttributeType,
        // until a tag of -1.
        int type = ReadCommon.readBigInt(bis);
        while (type != -1) {
            if (type == FBXNodeAttributeType.MESH.value()) {
                Mesh mesh = getMesh(bis);
                meshs.add(mesh);
            } else if (type == FBXNodeAttributeType.SKELETON.value()) {
                // One animation is created per skeleton and both are appended together, so
                // skeletons and animations stay index-aligned.
                Animation animation = new Animation();
                Skeleton skeleton = getSkeleton(animation, bis);
                skeletons.add(skeleton);
                animations.add(animation);
            } else if (type == FBXNodeAttributeType.NULL.value()) {
                MeshGroup group = getGroup(meshs, bis);
                groups.add(group);
            }
            type = ReadCommon.readBigInt(bis);
        }

        // Runs only after all records are read, since a skeleton may come after the meshes that
        // refer to its bones.
        bindClusterData();

    }


}
