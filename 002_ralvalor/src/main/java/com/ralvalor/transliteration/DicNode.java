package com.ralvalor.transliteration;

/**
 * Trie node of the dictionary. The children array holds childCapacity slots, and only the first
 * childCount of them are in use.
 */
public class DicNode {
	

	public boolean getMarker() {
		return marker;
	}

	char letter;				//character which is used.
	/**
	 * Kept in a byte, so it cannot hold a value above 127.
	 */
	byte childCount = 0;		
	byte childCapacity = 0;		//maximum capacity for children Nodes.
	byte extra = 0;	
	protected boolean marker = false;	//word ends at this marker
	DicNode children[];			// all the children node under this node .
	DicNode parent;				//parent of this node.

	protected DicNode(char c)	// creating DicNode with characters
	{	
		letter = c;
		parent = null;
		
	}
	
	
	protected void createChild(int x) // create child of given size.
	{
		children = new DicNode[x];		// creating children object.
		// The cast to byte means x above 127 does not fit in childCapacity.
		childCapacity = (byte)x;
	}

	
	/**
	 * Adds exactly one slot and keeps existing children at the same indices. childCount is left to
	 * the caller.
	 */
	protected void ResizeChild() {	//resizing the child space for insertion/expansion of node
		DicNode[] temp;
		
		temp = new DicNode[childCapacity+1];
		
		for(int i=0; i<childCapacity; i++)		
			temp[i] = children[i];
		
		children = new DicNode[childCapacity+1];
		
		for(int i=0; i<childCapacity; i++)		
			children[i] = temp[i];
		
		childCapacity++;
	}
	
	protected void ResizeChild(int no) //resizing child space to store given number of children.
	{	
		DicNode[] temp;
		
		temp = new DicNode[childCapacity+no];
		
		for(int i=0; i<childCapacity; i++)		
			temp[i] = children[i];
		
		children = new DicNode[childCapacity+no];
		
		for(int i=0; i<childCapacity; i++)		
			children[i] = temp[i];
		
		childCapacity += no;
		
	}
	
	protected DicNode IsPresent(char c) {	//returns the child holding the given character, if any.
		
		if(children == null)			
			return null;
		
		for(int i=0; i<childCount; i++)
			if(children[i].letter == c)
				return children[i];
			
		return null;
	}

	
	protected DicNode IndexOf(DicNode p) //finds the child with the same character as the input node.
	{		
	
		for(int i=0; i<childCount; i++)
			if(children[i].letter == p.letter)
				return children[i];
		
		return null;		
	}

	/**
	 * Returns the sibling after the child whose letter matches p's letter. Returns null if that
	 * child is the last one or if no child matches.
	 */
	protected DicNode nextChild(DicNode p) {
		
		for(int i=0; i<childCount-1; i++)
			if(children[i].letter == p.letter)
				return children[i+1];
		
		
		return null;
	}
	

}
