// Stand-in for the Niagara framework's Context.
package javax.baja.sys;

public interface Context
{
   Context skipValidate = new Context() {};
}
