package com.ralvalor.transliteration;

//Internal stack Class
//It uses array as the basic data structure for holding values
//It is resizeable based on number of elements
class ArzStack<type> {
    private type[] list;
    private int size = 0, noOfElements = 0;

    protected ArzStack() {
        // Unchecked cast; storage is really Object[] with an initial capacity of 10.
        list = (type[]) new Object[10];
        this.size = 10;
    }

    /**
     * Capacity grows by 5 per resize: 10, 15, 20. Existing elements keep their positions.
     */
    protected void Resize() {
        type[] temp = (type[]) new Object[this.size + 5];
        for (int i = 0; i < noOfElements; i++) {
            temp[i] = this.list[i];
        }
        this.list = (type[]) new Object[this.size + 5];
        for (int i = 0; i < noOfElements; i++) {
            this.list[i] = temp[i];
        }
        this.size = this.size + 5;
    }

    //Pushes the data to the stack
    protected void Push(type data) {
        if (this.noOfElements == this.size) {
            this.Resize();
        }
        this.list[noOfElements++] = data;
    }

    //Pops the data from the top of the stack
    protected type Pop() {
        // Popping an empty stack returns null rather than throwing, so a pushed null cannot be
        // told apart from empty.
        type returnValue = null;
        if (this.noOfElements > 0) {
            returnValue = this.list[--this.noOfElements];
        }
        return returnValue;
    }

    //Checks if the stack is empty or not
    protected boolean empty() {
        if (this.noOfElements == 0) {
            return true;
        }
        return false;
    }
}
