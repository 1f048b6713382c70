package com.melverio.game.racingengine.core;

import com.melverio.game.racingengine.core.texture.TextureList;
import com.melverio.game.racingengine.math.Matrix4f;
import com.melverio.game.racingengine.math.Vector3f;
import com.melverio.game.racingengine.model.parser.FBXCluster;
import com.melverio.game.racingengine.vos.Color4;
import com.melverio.game.racingengine.vos.RenderType;
import com.melverio.game.racingengine.vos.ShadeModel;

import java.util.ArrayList;

public class Mesh
 {
	
	public long UniqueID;
	public String Name;
	public ArrayList<FBXCluster> clusterList = new ArrayList<FBXCluster>();
	public Vector3f[] controlPoints;
	/**
	 * vertexToControl[v] is the control point index of vertex v; several vertices may share one
	 * control point.
	 */
	public int[] vertexToControl;
	
	private RenderType _renderType= RenderType.TRIANGLES;
	//The view flag
	/**
	 * Determines whether to draw the Mesh Shadow.
	 */
	public boolean shadowEnabled= false;

	/**
	 * Determines whether to draw the Mesh normals.
	 */
	 public boolean normalsEnabled= true;
	
	/**
	 * Determines whether to enable OpenGL lighting for this Mesh.
	 */
	public boolean lightingEnabled = true;

	/**
	 * Determines whether to draw the Mesh using the vertex colors.
	 */
	public boolean vertexColorsEnabled = false;

	/**
	 * Determines whether the Mesh is hidden or visible.
	 */
	protected boolean isVisible = true;

	/**
	 * Determines whether to enable textures on the Mesh. Textures are enabled by default; used to turn them off or on. 
	 */
	 public boolean texturesEnabled = true;
	
	/**
	 *  The default color for the Mesh.
	 */

	private Color4 _defaultColor= new Color4();

	/**
	 * The render shade model. Set to <see cref="ShadeModel.SMOOTH"/> by default. 
	 */

	private ShadeModel _shadeModel = ShadeModel.SMOOTH;

	/// <summary>The point size used for points rendering.</summary>
	private float _pointSize = 3.0f;

	/// <summary>The smoothing state of the point rendering type.</summary>
	private boolean _pointSmoothing = true;

	/// <summary>The line width used for lines rendering.</summary>
	private float _lineWidth = 1.0f;

	/// <summary>The smoothing state of the line rendering type.</summary>
	private boolean _lineSmoothing = false;
	
	/**
	 * Null until cacheVertices runs; entry i lists the vertex indices whose control point is i.
	 */
	public ArrayList<int[]> ControlToVertices = null;
	
	public Vector3f localTranslation = new Vector3f();
	public Vector3f localRotation= new Vector3f();
	public Vector3f localScaling= new Vector3f();
	public Vector3f preRotation= new Vector3f();
	public Vector3f postRotation= new Vector3f();
	/**
	 * Passed to the skeleton on each deformation pass in SkeletonObject.
	 */
	public Matrix4f GeometricM = new Matrix4f();
	protected Vertices _vertices;
	protected TextureList _textures;
	protected FacesBufferedList _faces;

	/**
	 * Builds the reverse of vertexToControl once, so per-frame skinning need not rescan every
	 * vertex. Takes control points times vertices steps; a control point used by no vertex gets an
	 * empty array. Requires controlPoints and vertexToControl to be set, and replaces any earlier
	 * map.
	 */
	public void cacheVertices(){
		
		ArrayList<Integer> tempList = new ArrayList<Integer>();
		ControlToVertices = new ArrayList<int[]>();

		for(int CPIndex = 0; CPIndex < controlPoints.length; CPIndex++){

			tempList.clear();
			for(int VIndex = 0; VIndex < vertexToControl.length; VIndex++){
				if(vertexToControl[VIndex] == CPIndex)
					tempList.add(VIndex);
			}
			// Stored as int[] so the per-frame lookups need no unboxing.
			int[] tempArray = new int[tempList.size()];
			for(int i = 0; i < tempList.size(); i++){
				tempArray[i] = tempList.get(i);
			}
			ControlToVertices.add(tempArray);
		}
	}
	
	
	/**
	 * The mesh keeps these references as given; vertices() returns the same Vertices object the
	 * skinning writes into.
	 */
	public Mesh(Vertices vertices, TextureList textures, FacesBufferedList faces) {
		this._vertices = vertices;
		this._textures = textures;
		this._faces = faces;
	}
	
	

	/**
	 * Gets or sets the default color for the Mesh.
	 */
	public Color4 defaultColor( ) {
		return this._defaultColor;
	}
	
	public void defaultColor( Color4 value ) {
		this._defaultColor= value;
	}

	/**
	 * Gets the Faces Buffer Object used internally by the Mesh as the faces collection.
	 */
	public FacesBufferedList faces( ) {
		return _faces;
	}

	/**
	 * Determines whether the Mesh has a vertex normals collection.
	 */
	public boolean hasNormals( ){
		return _vertices.hasNormals( );
	}

	/**
	 * Determines whether the Mesh has a vertex texture coordinates collection.
	 */
	public boolean hasUvs( ) {
		return _vertices.hasUvs( );
	}

	/**
	 * Determines whether the Mesh has a vertex color collection.
	 */
	public boolean hasVertexColors( ) {
		return _vertices.hasColors( );
	}

	/**
	 * Determines whether to apply line smoothing when rendering lines.
	 */
	public void lineSmoothing( boolean value) {
		_lineSmoothing= value;
	}
	
	public boolean lineSmoothing( ) {
		return _lineSmoothing;
	}

	/**
	 * Gets or sets the line width of this Mesh when using the line rendering method.
	 */
	public float lineWidth( ) {
		return _lineWidth;
	}
	
	public void lineWidth( float value ) {
		_lineWidth= value;
	}

	/**
	 * Gets or sets the point size of this mesh when using the point rendering method.
	 */
	public float pointSize( ) {
		return _pointSize;
	}
	
	public void pointSize( float value ) {
		_pointSize= value;
	}

	/**
	 * Determines whether to apply point smoothing when rendering points.
	 */
	public void pointSmoothing( boolean value ) {
		_pointSmoothing= value;
	}
	
	public boolean pointSmoothing( ) {
		return _pointSmoothing;
	}

	/**
	 * Gets or sets the render type of this mesh.
	 */
	public RenderType renderType( ) {
		return _renderType;
	}
	
	public void renderType( RenderType value ) {
		_renderType= value;
	}
	
	/**
	 * Gets or sets the render shade model. Set to <see cref="ShadeModel.SMOOTH"/> by default.
	 */
	public ShadeModel shadeModel( ) {
		return _shadeModel;
	}
	
	public void shadeModel( ShadeModel value ) {
		_shadeModel= value;
	}
	

	/**
	 * Gets the TextureList used internally by the Mesh as the textures collection.
	 */
	public TextureList textures( ) {
		return _textures;
	}
	
	/**
	 * Gets the Vertices Buffer Object used internally by the Mesh as the vertices collection.
	 */
	public  Vertices vertices(  ) {
		return _vertices;
	}
}
