/*
 * Pairs a Geometry with a Symbol; its ID is its hashCode widened to long.
 */
package com.qualatra.sdk.mapapi.map;

public class Graphic{

	private Geometry mGeometry;
	private Symbol mSymbol;
	public Graphic(Geometry geometry, Symbol symbol){
		this.mGeometry = geometry;
		this.mSymbol = symbol;
	}

	public Geometry getGeometry(){
		return mGeometry;
	}

	public Symbol getSymbol(){
		return mSymbol;
	}

	public long getID(){
		return this.hashCode();
	}
	
}
