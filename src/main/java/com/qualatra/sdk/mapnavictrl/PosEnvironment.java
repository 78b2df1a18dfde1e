/*
 * Holds start and end Position values, their Gid strings and a list of via points.
 */
package com.qualatra.sdk.mapnavictrl;

import java.util.ArrayList;

public class PosEnvironment {
	/*  stStart   stEnd  : longitude: [-180,180], latitude:[-90, 90]   */   
	public Position stStart;
	public Position stEnd;
	public String   pstStartGid; 
	public String   pstEndGid;
	public ArrayList<Position> pViaPoint;
}
