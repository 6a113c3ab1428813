// Stand-in for the Niagara framework's @Generated annotation.
package javax.baja.nre.annotations;

public @interface Generated
{
}
