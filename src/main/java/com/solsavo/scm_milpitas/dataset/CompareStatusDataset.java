/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.solsavo.scm_milpitas.dataset;

public class CompareStatusDataset {
}
