package net.galbemex.syy.bean;

/**
 * Result of a speech or text understanding call (IIFlytek); no member is read yet.
 */
public class ResultVO {
}
