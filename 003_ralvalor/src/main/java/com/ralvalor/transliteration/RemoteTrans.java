/*
 * Lazily created singleton whose getInstance ignores its context argument; enQueue wraps each word
 * in a queueElement on the shared queue.
 */
package com.ralvalor.transliteration;

import android.content.Context;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Keeps, in memory, the words that no offline source could transliterate.
 */
class RemoteTrans {

	private static RemoteTrans instance = null;
	ConcurrentLinkedQueue<queueElement> queue = new ConcurrentLinkedQueue<queueElement>();

	protected static synchronized RemoteTrans getInstance(Context context) {
		if (instance == null) {
			// getInstance is synchronized, so two threads cannot both see null and create separate
			// queues.
			instance = new RemoteTrans();
		}
		return instance;
	}

	// Runs on the keypad thread, so it only adds to the queue and never blocks.
	protected void enQueue(String word) {
		queue.add(new queueElement(word, TransLitration.Origin, 20, 1));
	}
}
